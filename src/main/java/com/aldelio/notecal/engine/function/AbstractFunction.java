/*
 * Base for functions with a fixed argument count: it stores the name and arity, returns them, and
 * always reports itself as not variadic.
 */
package com.aldelio.notecal.engine.function;

public abstract class AbstractFunction implements CalcFunction {

  public final String name;
  public final int arity;

  public AbstractFunction(String name, int arity) {
    this.name = name;
    this.arity = arity;
  }

  @Override
  public final boolean isVariadic() {
    return false;
  }

  @Override
  public final int getArgumentCount() {
    return arity;
  }

  @Override
  public final String getName() {
    return name;
  }
}
