/*
 * Token marking a closing parenthesis, stored with type code 18, which isCloseParenthesis tests
 * for.
 */
package com.aldelio.notecal.engine.tokenizer;

public final class CloseParenthesesToken extends Token {

  public CloseParenthesesToken(int spos, int epos) {
    super((byte) 18, spos, epos);
  }

  @Override
  public final String toString() {
    return "CloseParenthesesToken" + super.toString();
  }
}
