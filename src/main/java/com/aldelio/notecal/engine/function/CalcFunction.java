/*
 * Contract for a named calculator function with a fixed or variadic argument count, evaluated from
 * a parsed call in BigDecimal or double arithmetic.
 */
package com.aldelio.notecal.engine.function;

import invocation.FunctionCall;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public interface CalcFunction {

  public abstract String getName();

  public abstract int getArgumentCount();

  public abstract boolean isVariadic();

  public abstract BigDecimal evaluateAsBigDecimal(FunctionCall node, final ExecutionContext context);

  public abstract double evaluateAsDouble(FunctionCall node, final ExecutionContext context);
}
