/*
 * Links double and BigDecimal evaluation: each default delegates to the other, so a subclass must
 * override at least one of them, and the other then converts that result.
 */
package com.aldelio.notecal.engine.function;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

import invocation.FunctionCall;

public abstract class BigDecimalFunction extends AbstractFunction {

  @Override
  public double evaluateAsDouble(FunctionCall functionCall, ExecutionContext context) {
    return evaluateAsBigDecimal(functionCall, context).doubleValue();
  }

  @Override
  public BigDecimal evaluateAsBigDecimal(FunctionCall functionCall, ExecutionContext context) {
    return new BigDecimal(this.evaluateAsDouble(functionCall, context));
  }

  public BigDecimalFunction(String name, int arity) {
    super(name, arity);
  }
}
