/*
 * Base for tokens that evaluate to a number in BigDecimal or double form against a context and
 * report whether that value is fixed.
 */
package com.aldelio.notecal.engine.tokenizer;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public abstract class ValueToken extends Token {

  public abstract BigDecimal toBigDecimal(final ExecutionContext context);

  public abstract double toDouble(final ExecutionContext context);

  public abstract boolean isConstant();

  public ValueToken(byte type, int spos, int epos) {
    super(type, spos, epos);
  }

}
