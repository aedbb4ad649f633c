/*
 * Value token for a percentage, which is a literal in one of four bases, a line result, or a named
 * variable or constant, each divided by 100. The BigDecimal path divides at the context's scale
 * and rounding mode, and the double path divides by 100.0. toRawValue returns the undivided value.
 * Literal forms are constant, while line and name forms are looked up in the context on every
 * evaluation.
 */
package com.aldelio.notecal.engine.tokenizer;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class PercentageToken extends ValueToken {

  public final String text;

  /**
   * Shared divisor for every BigDecimal percentage conversion.
   */
  public static final BigDecimal HUNDRED = new BigDecimal("100");

  /**
   * Filled on the first normalization and reused afterwards, as in NumberToken.
   */
  public String cachedText = null;

  public PercentageToken(byte type, String text, int spos, int epos) {
    super(type, spos, epos);
    this.text = text;
  }

  // Types: 8 decimal, 9 hexadecimal, 10 octal, 11 binary, 13 line result, 14 variable or constant
  @Override
  public final BigDecimal toBigDecimal(final ExecutionContext context) {
    switch (type) {
      case 11:
        // Binary text 110010 is 50, which divides to 0.5 at the context scale, for example 0.50
        // when the scale is 2.
        return new BigDecimal(new BigInteger(text, 2), context.getMathContext())
            .divide(HUNDRED, context.getScale(), context.getMathContext().getRoundingMode());
      case 10:
        return new BigDecimal(new BigInteger(text, 8), context.getMathContext())
            .divide(HUNDRED, context.getScale(), context.getMathContext().getRoundingMode());
      case 8:
        // Only the decimal form is normalized through the grammar. The radix forms parse the raw
        // text.
        return new BigDecimal(getNormalizedText(context), context.getMathContext())
            .divide(HUNDRED, context.getScale(), context.getMathContext().getRoundingMode());
      case 9:
        return new BigDecimal(new BigInteger(text, 16), context.getMathContext())
            .divide(HUNDRED, context.getScale(), context.getMathContext().getRoundingMode());
      case 13: {
        // For a line reference, the text holds the line index as decimal digits, and non-numeric
        // text throws NumberFormatException.
        final int lineIndex = Integer.parseInt(text);
        final Number n = context.getResult(lineIndex);
        // A non-BigDecimal result goes through the BigDecimal double constructor, which keeps the
        // double's full binary expansion before rounding to the context precision. This differs
        // from LineReferenceToken, which uses valueOf.
        return (n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.doubleValue(), context.getMathContext()))
            .divide(HUNDRED, context.getScale(), context.getMathContext().getRoundingMode());
      }
      case 14: {
        // Variables are checked before constants, so a name defined as both resolves to the
        // variable.
        if (context.isVariable(text)) {
          final Number n = context.getVariableValue(text);
          return (n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.doubleValue(), context.getMathContext()))
              .divide(HUNDRED, context.getScale(), context.getMathContext().getRoundingMode());
        } else if (context.isConstant(text)) {
          final Number n = context.getConstantValue(text);
          return (n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.doubleValue(), context.getMathContext()))
              .divide(HUNDRED, context.getScale(), context.getMathContext().getRoundingMode());
        } else {
          throw new IllegalStateException(text + " is neither constant nor variable.");
        }
      }
      default:
        throw new IllegalStateException("NumberToken has invalid token type " + type);
    }
  }

  @Override
  public final double toDouble(final ExecutionContext context) {
    switch (type) {
      case 11:
        // Binary 110010 yields 50 / 100.0 = 0.5.
        return (double) Long.parseLong(text, 2) / 100.0;
      case 10:
        return (double) Long.parseLong(text, 8) / 100.0;
      case 8:
        return Double.parseDouble(getNormalizedText(context)) / 100.0;
      case 9:
        return (double) Long.parseLong(text, 16) / 100.0;
      case 13: {
        final int lineIndex = Integer.parseInt(text);
        final Number n = context.getResult(lineIndex);
        // Both branches give the same double. Results of other types, such as BigDecimal, convert
        // through doubleValue.
        return (n instanceof Double ? (double) n : n.doubleValue()) / 100.0;
      }
      case 14: {
        if (context.isVariable(text)) {
          final Number n = context.getVariableValue(text);
          return (n instanceof Double ? (double) n : n.doubleValue()) / 100.0;
        } else if (context.isConstant(text)) {
          final Number n = context.getConstantValue(text);
          return (n instanceof Double ? (double) n : n.doubleValue()) / 100.0;
        } else {
          throw new IllegalStateException(text + " is neither constant nor variable.");
        }
      }
      default:
        throw new IllegalStateException("NumberToken has invalid token type " + type);
    }
  }

  @Override
  public final boolean isConstant() {
    // Types 13 and 14 depend on context state and report non-constant. Every other type reports
    // constant.
    return !(type == 14 || type == 13);
  }

  // Strips grouping separators and turns the grammar's decimal separator into '.'
  public final synchronized String getNormalizedText(final ExecutionContext context) {
    if (cachedText != null) {
      return cachedText;
    } else {
      cachedText = text.replace(context.getGrammarDefinition().thousandsSeparatorSymbol.getSymbol(), "")
          .replace(context.getGrammarDefinition().decimalPointSymbol.getSymbol(), ".");
      return cachedText;
    }
  }

  // Value before division by 100; referenced values are truncated to whole numbers
  public final double toRawValue(final ExecutionContext context) {
    switch (type) {
      case 11:
        return (double) Long.parseLong(text, 2);
      case 10:
        return (double) Long.parseLong(text, 8);
      case 8:
        return Double.parseDouble(getNormalizedText(context));
      case 9:
        return (double) Long.parseLong(text, 16);
      case 13: {
        final int lineIndex = Integer.parseInt(text);
        // longValue truncates toward zero, so a line result of 12.9 gives 12.0 and -12.9 gives
        // -12.0.
        return (double) context.getResult(lineIndex).longValue();
      }
      case 14: {
        if (context.isVariable(text)) {
          return (double) context.getVariableValue(text).longValue();
        } else if (context.isConstant(text)) {
          return (double) context.getConstantValue(text).longValue();
        } else {
          throw new IllegalStateException(text + " is neither constant nor variable.");
        }
      }
      default:
        throw new IllegalStateException("NumberToken has invalid token type " + type);
    }
  }

  @Override
  public final String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("PercentageToken").append(":").append(type)
        .append(":").append(text).append(super.toString());
    return sb.toString();
  }

}
