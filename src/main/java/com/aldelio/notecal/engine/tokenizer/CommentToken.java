/*
 * Token carrying comment text over a source span. The caller supplies its type code rather than
 * the class fixing one.
 */
package com.aldelio.notecal.engine.tokenizer;

public final class CommentToken extends Token {

  public final String text;

  public CommentToken(byte type, String text, int spos, int epos) {
    super(type, spos, epos);
    this.text = text;
  }

  @Override
  public final String toString() {
    return "CommentToken:" + type + ":" + text + super.toString();
  }
}
