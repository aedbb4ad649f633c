package com.aldelio.notecal.engine.tokenizer;

import operators.Operator;

public final class OperatorToken extends Token {

  public final Operator operator;

  public OperatorToken(Operator operator, int spos, int epos) {
    // Type 15; toString reads symbol and arity, so operator must be non-null.
    super((byte) 15, spos, epos);
    this.operator = operator;
  }

  @Override
  public final String toString() {
    return "OperatorToken:" + operator.symbol + ":" + operator.arity + super.toString();
  }
}
