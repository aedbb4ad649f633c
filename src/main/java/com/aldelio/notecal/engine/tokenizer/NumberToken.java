/*
 * Value token for a numeric literal in binary, octal, decimal or hexadecimal, with the type code
 * selecting the base. The text is normalized through the context's grammar once and cached. It is
 * then parsed either into a BigDecimal rounded by the context's MathContext or into a double. The
 * value is always constant.
 */
package com.aldelio.notecal.engine.tokenizer;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class NumberToken extends ValueToken {

  public final String text;

  /**
   * Filled on the first normalization and reused afterwards, so later calls ignore the grammar of
   * whatever context they pass.
   */
  public String cachedText = null;

  public final boolean isArgument;

  public NumberToken(byte type, String text, boolean isArgument, int spos, int epos) {
    super(type, spos, epos);
    this.text = text;
    this.isArgument = isArgument;
  }

  // Types: 1 decimal, 2 hexadecimal, 3 octal, 4 binary, 5 decimal parsed through BigDecimal
  @Override
  public final BigDecimal toBigDecimal(final ExecutionContext context) {
    final String text = getNormalizedText(context);
    switch (type) {
      case 4:
        // Radix literals are parsed as exact integers first and then rounded to the context
        // precision. For example, binary text 1010 gives 10.
        return new BigDecimal(new BigInteger(text, 2), context.getMathContext());
      case 3:
        return new BigDecimal(new BigInteger(text, 8), context.getMathContext());
      case 1:
        return new BigDecimal(text, context.getMathContext());
      case 2:
        return new BigDecimal(new BigInteger(text, 16), context.getMathContext());
      case 5:
        return new BigDecimal(text, context.getMathContext());
      default:
        throw new IllegalStateException("NumberToken has invalid token type " + type);
    }
  }

  @Override
  public final double toDouble(final ExecutionContext context) {
    final String text = getNormalizedText(context);
    switch (type) {
      case 4:
        // Long.parseLong limits radix literals to the signed 64-bit range. Longer values throw
        // NumberFormatException.
        return Long.parseLong(text, 2);
      case 3:
        return Long.parseLong(text, 8);
      case 1:
        return Double.parseDouble(text);
      case 2:
        return Long.parseLong(text, 16);
      case 5:
        // Type 5 goes through BigDecimal first, so the double comes from the context-rounded value
        // rather than from Double.parseDouble.
        return new BigDecimal(text, context.getMathContext()).doubleValue();
      default:
        throw new IllegalStateException("NumberToken has invalid token type " + type);
    }
  }

  @Override
  public final boolean isConstant() {
    return true;
  }

  // Strips grouping separators and turns the grammar's decimal separator into '.'
  public final synchronized String getNormalizedText(final ExecutionContext context) {
    if (cachedText != null) {
      return cachedText;
    } else {
      // Grouping symbols are removed before the decimal symbol is replaced. With '.' for grouping
      // and ',' for decimals, 1.234,5 becomes 1234.5. With ',' and '.', 1,234.5 also becomes
      // 1234.5.
      cachedText = text.replace(context.getGrammarDefinition().thousandsSeparatorSymbol.getSymbol(), "")
          .replace(context.getGrammarDefinition().decimalPointSymbol.getSymbol(), ".");
      return cachedText;
    }
  }

  @Override
  public final String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("NumberToken").append(isArgument ? "(arg)" : "").append(":").append(type)
        .append(":").append(text).append(super.toString());
    return sb.toString();
  }
}
