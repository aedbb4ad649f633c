/*
 * Value token for the result of another line, with type code 6. It reads that result from the
 * context on every evaluation, which is why it never reports constant.
 */
package com.aldelio.notecal.engine.tokenizer;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public final class LineReferenceToken extends ValueToken {

  public final int lineIndex;

  public LineReferenceToken(int lineIndex, int spos, int epos) {
    super((byte) 6, spos, epos);
    this.lineIndex = lineIndex;
  }

  @Override
  public final BigDecimal toBigDecimal(final ExecutionContext context) {
    final Number n = context.getResult(lineIndex);
    if (n instanceof BigDecimal) {
      return (BigDecimal) n;
    } else {
      // A result that is not a BigDecimal is treated as a Double. valueOf goes through the
      // double's shortest string form, so 0.1 becomes exactly 0.1 rather than its binary
      // expansion.
      return BigDecimal.valueOf((Double) n);
    }
  }

  @Override
  public final double toDouble(final ExecutionContext context) {
    return context.getResult(lineIndex).doubleValue();
  }

  @Override
  public final boolean isConstant() {
    return false;
  }

  @Override
  public final String toString() {
    return "LineReferenceToken:" + lineIndex + super.toString();
  }
}
