/*
 * Token for separator-like markers, whose kind selects both the stored type code and the printed
 * name.
 */
package com.aldelio.notecal.engine.tokenizer;

public final class MarkerToken extends Token {

  // 0: argument separator, 1: intermediate expression, otherwise subtotal
  public final int kind;

  public MarkerToken(int spos, int epos, int kind) {
    // Kind 1 maps to code 24 and kind 2 to code 23. Any other kind, including 0, maps to code 19.
    super(kind == 1 ? (byte) 24 :
        (kind == 2 ? (byte) 23 : (byte) 19),
        spos, epos);
    this.kind = kind;
  }

  @Override
  public final String toString() {
    switch (kind) {
      case 0:
        return "ArgumentSeparatorToken" + super.toString();
      case 1:
        return "IntermediateExpression:" + super.toString();
      default:
        return "SubtotalToken:" + super.toString();
    }
  }
}
