/*
 * Type 7 value token that holds only a name and looks up its number in an ExecutionContext at
 * evaluation time, trying constants before variables.
 */
package com.aldelio.notecal.engine.tokenizer;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public final class VariableToken extends ValueToken
{
  public final String name;

  public VariableToken(String name, int startPos, int endPos)
  {
    super((byte) 7, startPos, endPos);
    this.name = name;
  }

  @Override
  public boolean isConstant()
  {
    return false;
  }

  @Override
  public BigDecimal toBigDecimal(ExecutionContext context)
  {
    Number number;
    if (context.isConstant(name))
    {
      number = context.getConstantValue(name);
    }
    else
    {
      number = context.getVariableValue(name);
    }

    // Any value that is not a BigDecimal is cast to Double, so other Number types throw
    // ClassCastException. new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
    // 0.1000000000000000055511151231257827….
    if (number instanceof BigDecimal)
      return (BigDecimal) number;
    else
      return new BigDecimal(((Double) number).doubleValue());
  }

  @Override
  public double toDouble(ExecutionContext context)
  {
    if (context.isConstant(name))
    {
      return context.getConstantValue(name).doubleValue();
    }
    else
    {
      return context.getVariableValue(name).doubleValue();
    }
  }

  @Override
  public String toString()
  {
    return "VariableToken:" + this.name + super.toString();
  }

}
