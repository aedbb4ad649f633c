package com.aldelio.notecal.engine.tokenizer;

public final class OpenParenthesesToken extends Token {

  public OpenParenthesesToken(int spos, int epos) {
    // Type 17; Token has no predicate for it.
    super((byte) 17, spos, epos);
  }

  @Override
  public final String toString() {
    return "OpenParenthesesToken" + super.toString();
  }
}
