/*
 * Token holding a run of letter text and a case flag, with type code 20, which Token.isLetter
 * tests for.
 */
package com.aldelio.notecal.engine.tokenizer;

public final class LetterToken extends Token {

  public final String text;
  public final boolean upperCase;

  public LetterToken(int spos, int epos, String text, boolean upperCase) {
    super((byte) 20, spos, epos);
    this.text = text;
    this.upperCase = upperCase;
  }

  @Override
  public final String toString() {
    return "LetterToken:" + text + ":" + upperCase + super.toString();
  }
}
