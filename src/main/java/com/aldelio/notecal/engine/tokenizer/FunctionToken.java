/*
 * Token referring to a resolved calculator function, with type code 16. toString reads the
 * function's name, so printing needs a non-null function.
 */
package com.aldelio.notecal.engine.tokenizer;

import com.aldelio.notecal.engine.function.CalcFunction;

public final class FunctionToken extends Token {

  public final CalcFunction function;

  public FunctionToken(CalcFunction function, int spos, final int epos) {
    super((byte) 16, spos, epos);
    this.function = function;
  }

  @Override
  public final String toString() {
    return "FunctionToken:" + function.getName() + super.toString();
  }
}
