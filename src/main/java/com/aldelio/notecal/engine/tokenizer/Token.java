/*
 * Base token holding a byte type code plus start and end positions in the source text. Subclasses
 * fix or pass the code, and the predicates here classify a token by comparing that code alone.
 */
package com.aldelio.notecal.engine.tokenizer;

public abstract class Token {

  public final byte type;

  public final int startPos;

  public final int endPos;

  public Token(byte type, int startPos, int endPos) {
    this.type = type;
    this.startPos = startPos;
    this.endPos = endPos;
  }

  public final boolean isCloseParenthesis() {
    return type == 18;
  }

  public final boolean isLetter() {
    return type == 20;
  }

  public final boolean isLineReference() {
    return type == 6;
  }

  // Number token types 1 to 5
  public final boolean isNumber() {
    return type == 1 ||
        type == 2 ||
        type == 3 ||
        type == 4 ||
        type == 5;
  }

  // Percentage token types 8 to 14
  public final boolean isValue() {
    // Code 12 counts as a value here alongside the percentage codes.
    return type == 8 ||
        type == 9 ||
        type == 10 ||
        type == 11 ||
        type == 14 ||
        type == 12 ||
        type == 13;
  }

  public final boolean isDelimiter() {
    return type == 7;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    // Subclass toString methods append this span suffix, for example " - spos=3 epos=7".
    sb.append(" - spos=").append(startPos).append(" epos=").append(endPos);
    return sb.toString();
  }
}
