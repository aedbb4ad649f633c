/*
 * Evaluates built-in math, statistics and finance functions in BigDecimal, choosing the operation
 * by an integer opcode fixed at construction. Arguments come from the FunctionCall, either through
 * firstAsBigDecimal or through FunctionRegistry.toBigDecimal on the raw argument objects by index.
 * Precision comes from MathContexts that MathUtils derives from the input and the
 * ExecutionContext, or from the context's own MathContext. Callers that need a double use the
 * inherited evaluateAsDouble, which converts this method's result. Trigonometry follows the
 * context's angle mode, and the line-count function reads per-line flags from the context.
 */
package com.aldelio.notecal.engine.function;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.tokenizer.LineReferenceToken;
import com.aldelio.notecal.engine.utils.MathUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import invocation.FunctionCall;

import ch.obermuhlner.math.big.BigDecimalMath;

public final class MathFunction extends BigDecimalFunction {

  /**
   * Selects the switch branch in evaluateAsBigDecimal; any value that has no case of its own runs
   * the nper branch, because that branch is the default.
   */
  public final int opcode;

  public MathFunction(String name, int arity, int opcode) {
    super(name, arity);
    this.opcode = opcode;
  }

  @Override
  public final BigDecimal evaluateAsBigDecimal(FunctionCall functionCall, ExecutionContext context) {
    // Case order does not matter in a Java switch; the default placed among the finance cases only
    // catches opcodes that no other case names.
    switch (opcode) {

      case 4: { // cbrt
        BigDecimal d = functionCall.firstAsBigDecimal(context);
        // Precision is derived from the input value by the same helper that the sqrt case uses.
        MathContext mathContext = MathUtils.getMathContext4Sqrt(d, context);
        return MathUtils.cbrt(d, mathContext);
      }

      case 3: { // sqrt
        BigDecimal d = functionCall.firstAsBigDecimal(context);
        MathContext mathContext = MathUtils.getMathContext4Sqrt(d, context);
        return BigDecimalMath.sqrt(d, mathContext);
      }

      case 1: { // log2, computed with two extra digits of precision
        BigDecimal d = functionCall.firstAsBigDecimal(context);
        MathContext mathContext = MathUtils.getMathContext4Logarithm(d, context);
        // Change of base: log2(d) = ln(d) / ln(2). It is computed at two more digits than the
        // target and then rounded back, e.g. a 34-digit context works at 36 digits, so rounding in
        // the two logs and the division is absorbed by the final round.
        MathContext work = new MathContext(mathContext.getPrecision() + 2, mathContext.getRoundingMode());
        return BigDecimalMath.log(d, work)
            .divide(BigDecimalMath.log(BigDecimal.valueOf(2), work), work)
            .round(mathContext);
      }

      case 2: { // log10, computed with two extra digits of precision
        BigDecimal d = functionCall.firstAsBigDecimal(context);
        MathContext mathContext = MathUtils.getMathContext4Logarithm(d, context);
        // Same scheme with base ten: ln(d) / ln(10), so d = 1000 gives 3 after rounding to the
        // target precision.
        MathContext work = new MathContext(mathContext.getPrecision() + 2, mathContext.getRoundingMode());
        return BigDecimalMath.log(d, work)
            .divide(BigDecimalMath.log(BigDecimal.TEN, work), work)
            .round(mathContext);
      }

      case 0: { // ln
        BigDecimal d = functionCall.firstAsBigDecimal(context);
        // Unlike log2 and log10, ln uses the derived context directly, with no extra working
        // digits.
        MathContext mathContext = MathUtils.getMathContext4Logarithm(d, context);
        return BigDecimalMath.log(d, mathContext);
      }

      case 7: { // pow
        // Reads both raw argument objects by index through FunctionRegistry.toBigDecimal;
        // UserDefinedGlobalFunctions.pow fills indexes 0 and 1 with the base and the exponent.
        BigDecimal d0 = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(0));
        BigDecimal d1 = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(1));
        return BigDecimalMath.pow(d0, d1, context.getMathContext());
      }

      case 9: // round
        // HALF_UP rounds ties away from zero: 2.5 gives 3, -2.5 gives -3 and 2.49 gives 2.
        return functionCall.firstAsBigDecimal(context).setScale(0, RoundingMode.HALF_UP);

      case 5: // floor
        // FLOOR rounds toward negative infinity, so -2.7 gives -3 and 2.7 gives 2.
        return functionCall.firstAsBigDecimal(context).setScale(0, RoundingMode.FLOOR);

      case 6: // ceil
        // CEILING rounds toward positive infinity, so 2.1 gives 3 and -2.1 gives -2.
        return functionCall.firstAsBigDecimal(context).setScale(0, RoundingMode.CEILING);

      case 11: // rup
        // The second argument is the number of decimal places, truncated by intValue (2.9 becomes
        // 2). UP rounds away from zero, so 2.341 with 2 places gives 2.35 and -2.341 gives -2.35.
        // A negative place count rounds left of the point: 123 with -1 gives 1.3E+2.
        return FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(0))
            .setScale(FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(1)).intValue(), RoundingMode.UP);

      case 12: // rdown
        // DOWN truncates toward zero: 2.349 with 2 places gives 2.34, and -2.349 gives -2.34.
        return FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(0))
            .setScale(FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(1)).intValue(), RoundingMode.DOWN);

      case 13: // rhup
        // Ties round away from zero at the given scale: 2.345 with 2 places gives 2.35, and 2.344
        // gives 2.34.
        return FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(0))
            .setScale(FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(1)).intValue(), RoundingMode.HALF_UP);

      case 8: // exp
        // exp uses the context's MathContext directly rather than one derived from the input.
        return BigDecimalMath.exp(functionCall.firstAsBigDecimal(context), context.getMathContext());

      case 14: // abs
        // abs keeps the input's scale, so -2.50 gives 2.50.
        return functionCall.firstAsBigDecimal(context).abs();

      case 10: { // sin
        BigDecimal d = functionCall.firstAsBigDecimal(context);
        BigDecimal y;

        // Only RADIANS mode checks for the special angles; DEGREES and GRADIANS convert to radians
        // and evaluate the sine for every input.
        switch (context.getTrigonometryMode()) {
          case RADIANS:
            // exact results at multiples of a right angle
            if (MathUtils.isRad180(d) || MathUtils.isRad360(d)) {
              y = BigDecimal.ZERO;
            } else if (MathUtils.isRad90(d)) {
              y = BigDecimal.ONE;
            } else if (MathUtils.isRad270(d)) {
              y = MathUtils.BIG_DECIMAL_NEGATIVE_ONE;
            } else {
              y = BigDecimalMath.sin(d, MathUtils.getMathContext4Trigonometry(d, context));
            }
            break;
          case DEGREES: {
            // Both the conversion and the sine use a MathContext derived from the original angle
            // d, not from the converted value.
            y = MathUtils.degreesToRadians(d, MathUtils.getMathContext4Trigonometry(d, context));
            y = BigDecimalMath.sin(y, MathUtils.getMathContext4Trigonometry(d, context));
          }
          break;
          case GRADIANS: {
            y = MathUtils.gradianToRadian(d, MathUtils.getMathContext4Trigonometry(d, context));
            y = BigDecimalMath.sin(y, MathUtils.getMathContext4Trigonometry(d, context));
          }
          break;
          // Any mode other than the three handled ones fails here instead of returning a value.
          default:{
            throw new IllegalArgumentException(context.getTrigonometryMode() + " is unexpected TrigonometryMode");
          }
        }
        return y;
      }

      case 21: { // cos
        BigDecimal d = functionCall.firstAsBigDecimal(context);
        BigDecimal y;

        // Mirrors the sine branch, using the same conversion helpers and precision rules, so a
        // change to angle handling in one case applies to the other as well.
        switch (context.getTrigonometryMode()) {
          case RADIANS:
            // exact results at multiples of a right angle
            if (MathUtils.isRad90(d) || MathUtils.isRad270(d)) {
              y = BigDecimal.ZERO;
            } else if (MathUtils.isRad180(d)) {
              y = MathUtils.BIG_DECIMAL_NEGATIVE_ONE;
            } else if (MathUtils.isRad360(d)) {
              y = BigDecimal.ONE;
            } else {
              y = BigDecimalMath.cos(d, MathUtils.getMathContext4Trigonometry(d, context));
            }
            break;
          case DEGREES: {
            y = MathUtils.degreesToRadians(d, MathUtils.getMathContext4Trigonometry(d, context));
            y = BigDecimalMath.cos(y, MathUtils.getMathContext4Trigonometry(d, context));
          }
          break;
          case GRADIANS: {
            y = MathUtils.gradianToRadian(d, MathUtils.getMathContext4Trigonometry(d, context));
            y = BigDecimalMath.cos(y, MathUtils.getMathContext4Trigonometry(d, context));
          }
          break;
          default:{
            throw new IllegalArgumentException(context.getTrigonometryMode() + " is unexpected TrigonometryMode");
          }
        }

        return y;
      }

      case 15: // sum
        // sum, avg, max, min, var and median pass every evaluated argument to MathUtils together
        // with the context's MathContext; stdev below receives the whole ExecutionContext instead.
        return MathUtils.sum(FunctionRegistry.evaluateArguments(functionCall, context), context.getMathContext());

      case 16: // avg
        return MathUtils.avg(FunctionRegistry.evaluateArguments(functionCall, context), context.getMathContext());

      case 17: { // count of plain result lines between two line references
        // Requires exactly two arguments, both unevaluated line references; any other shape,
        // numbers included, falls through to the exception below.
        if (functionCall.arguments.size() == 2) {
          Object o0 = functionCall.arguments.get(0);
          Object o1 = functionCall.arguments.get(1);
          if (o0 instanceof LineReferenceToken && o1 instanceof LineReferenceToken) {
            int count = 0;
            int refLineIndex1 = ((LineReferenceToken) o0).lineIndex;
            int refLineIndex2 = ((LineReferenceToken) o1).lineIndex;
            int startIndex = Math.min(refLineIndex1, refLineIndex2);
            int endIndex = Math.max(refLineIndex1, refLineIndex2);
            for (int i = startIndex; i <= endIndex; i++) {
              if (context.hasResult(i) && !context.isSubtotal(i) && !context.isAssignment(i) && !context.isIntermediateExpression(i)) {
                count++;
              }
            }
            return new BigDecimal(count);
          }
        }
        throw new IllegalArgumentException("all arguments must be line reference");
      }

      case 18: // max
        return MathUtils.max(FunctionRegistry.evaluateArguments(functionCall, context), context.getMathContext());

      case 19: // min
        return MathUtils.min(FunctionRegistry.evaluateArguments(functionCall, context), context.getMathContext());

      case 20: // var
        return MathUtils.var(FunctionRegistry.evaluateArguments(functionCall, context), context.getMathContext());

      case 22: // stdev
        return MathUtils.stdev(FunctionRegistry.evaluateArguments(functionCall, context), context);

      case 23: // median
        return MathUtils.median(FunctionRegistry.evaluateArguments(functionCall, context), context.getMathContext());

      case 24: { // pmt
        // Arguments 0 to 2 are required and the period count is truncated to int. Argument 3
        // defaults to zero and the type flag at index 4 defaults to 0 when absent.
        BigDecimal d0 = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(0));
        int nper = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(1)).intValue();
        BigDecimal d2 = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(2));
        BigDecimal d3 = functionCall.hasArgument(3) ? FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(3)) : BigDecimal.ZERO;
        int type = functionCall.hasArgument(4) ? FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(4)).intValue() : 0;
        return MathUtils.pmt(d0, nper, d2, d3, type, context.getMathContext());
      }

      default: { // nper
        BigDecimal d0 = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(0));
        BigDecimal d1 = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(1));
        BigDecimal d2 = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(2));
        BigDecimal d3 = functionCall.hasArgument(3) ? FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(3)) : BigDecimal.ZERO;
        int type = functionCall.hasArgument(4) ? FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(4)).intValue() : 0;
        // nper is computed in double and converted back with new BigDecimal(double), which carries
        // the exact binary value, e.g. 0.1 becomes
        // 0.1000000000000000055511151231257827021181583404541015625. A NaN or infinite result
        // makes that constructor throw NumberFormatException.
        return new BigDecimal(MathUtils.nper(d0.doubleValue(), d1.doubleValue(), d2.doubleValue(), d3.doubleValue(), type));
      }

      case 26: { // ppmt
        BigDecimal d0 = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(0));
        // ppmt and ipmt take one more leading argument than pmt: the period and the period count
        // sit at indexes 1 and 2, both truncated to int, so the optional value and the type flag
        // shift to indexes 4 and 5.
        int per = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(1)).intValue();
        int nper = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(2)).intValue();
        BigDecimal d3 = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(3));
        BigDecimal d4 = functionCall.hasArgument(4) ? FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(4)) : BigDecimal.ZERO;
        int type = functionCall.hasArgument(5) ? FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(5)).intValue() : 0;
        return MathUtils.ppmt(d0, per, nper, d3, d4, type, context.getMathContext());
      }

      case 25: { // ipmt
        BigDecimal d0 = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(0));
        int per = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(1)).intValue();
        int nper = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(2)).intValue();
        BigDecimal d3 = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(3));
        BigDecimal d4 = functionCall.hasArgument(4) ? FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(4)) : BigDecimal.ZERO;
        int type = functionCall.hasArgument(5) ? FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(5)).intValue() : 0;
        return MathUtils.ipmt(d0, per, nper, d3, d4, type, context.getMathContext());
      }

      case 28: { // pv
        // pv and fv share pmt's argument layout: three required values with the count at index 1,
        // an optional value at index 3 and the type flag at index 4.
        BigDecimal d0 = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(0));
        int nper = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(1)).intValue();
        BigDecimal d2 = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(2));
        BigDecimal d3 = functionCall.hasArgument(3) ? FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(3)) : BigDecimal.ZERO;
        int type = functionCall.hasArgument(4) ? FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(4)).intValue() : 0;
        return MathUtils.pv(d0, nper, d2, d3, type, context.getMathContext());
      }

      case 27: { // fv
        BigDecimal d0 = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(0));
        int nper = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(1)).intValue();
        BigDecimal d2 = FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(2));
        BigDecimal d3 = functionCall.hasArgument(3) ? FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(3)) : BigDecimal.ZERO;
        int type = functionCall.hasArgument(4) ? FunctionRegistry.toBigDecimal(context, functionCall.arguments.get(4)).intValue() : 0;
        return MathUtils.fv(d0, nper, d2, d3, type, context.getMathContext());
      }
    }
  }
}
