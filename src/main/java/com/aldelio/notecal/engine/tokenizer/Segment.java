package com.aldelio.notecal.engine.tokenizer;

/**
 * One piece of a word split by ExpressionTokenizer.tokenizeWord: its kind, its text, and the rest
 * of the word still to be split after it.
 */
public final class Segment {

  public final CandidateType type;

  public final String text;

  public final String remainder;

  public Segment(CandidateType type, String text, String remainder) {
    this.type = type;
    this.text = text;
    this.remainder = remainder;
  }

}
