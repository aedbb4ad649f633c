/*
 * Computes, as a BigDecimal, the function chosen by the code in value. Code 0 is a loan interest
 * rate, 1 and 3 to 12 convert a value between two units of one family, and 2 and 13 to 15 are tan,
 * asin, acos and atan in the context's angle mode. Codes 16 and 17 are sinh and cosh, and any
 * other code is tanh. FunctionRegistry creates the instances. For conversions, the unit pair is
 * read from the registered name, so one code serves every pair in a family. Working precision
 * comes from MathUtils.getMathContext4Trigonometry or the ExecutionContext.
 */
package com.aldelio.notecal.engine.function;

import com.aldelio.notecal.engine.ExecutionContext;
import bigmath.BigMath;
import ch.obermuhlner.math.big.internal.CoshCalculator;
import ch.obermuhlner.math.big.internal.SinhCalculator;
import com.aldelio.notecal.engine.utils.MathUtils;
import app.calc.render.AngleUnit;
import invocation.FunctionCall;
import app.rate.ExchangeRateCache;
import units.AreaUnit;
import units.CurrencyUnit;
import units.EnergyUnit;
import units.FuelUnit;
import units.LengthUnit;
import units.MassUnit;
import units.PressureUnit;
import units.SpeedUnit;
import units.TemperatureUnit;
import units.TimeUnit2;
import units.VolumeUnit;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Locale;

public final class MathFunction2 extends BigDecimalFunction {

  // Selects which of the functions below this instance evaluates.
  public final int value;

  // The name the function was registered under; the conversion cases read their units from it.
  private final String functionName;

  /**
   * nArgs goes to the superclass. value is not checked here, so a code with no case of its own
   * falls into the tanh branch.
   */
  public MathFunction2(String functionName, int nArgs, int value) {
    super(functionName, nArgs);
    this.value = value;
    this.functionName = functionName;
  }

  @Override
  public final BigDecimal evaluateAsBigDecimal(FunctionCall functionCall, ExecutionContext e) {
    switch (value) {
      case 0: {
        // nper is truncated by intValue, so 12.9 becomes 12. fv and type default to 0 and guess
        // defaults to 0.1 when their arguments are missing.
        int nperValue = FunctionRegistry.toBigDecimal(e, functionCall.arguments.get(0)).intValue();
        BigDecimal pmtValue = FunctionRegistry.toBigDecimal(e, functionCall.arguments.get(1));
        BigDecimal pvValue = FunctionRegistry.toBigDecimal(e, functionCall.arguments.get(2));
        BigDecimal fvValue = BigDecimal.ZERO;
        if (functionCall.hasArgument(3)) {
          fvValue = FunctionRegistry.toBigDecimal(e, functionCall.arguments.get(3));
        }
        int type = 0;
        if (functionCall.hasArgument(4)) {
          type = FunctionRegistry.toBigDecimal(e, functionCall.arguments.get(4)).intValue();
        }
        BigDecimal guessValue = new BigDecimal("0.1");
        if (functionCall.hasArgument(5)) {
          guessValue = FunctionRegistry.toBigDecimal(e, functionCall.arguments.get(5));
        }
        // The rate is computed in double, and new BigDecimal(double) then carries the double's
        // full binary expansion into the result.
        return new BigDecimal(MathUtils.rate(nperValue, pmtValue.doubleValue(), pvValue.doubleValue(), fvValue.doubleValue(), type, guessValue.doubleValue()));
      }
      case 1: {
        // The name is split at underscores: the first part is the source currency and the second
        // the target. A name with no underscore makes parts[1] throw
        // ArrayIndexOutOfBoundsException.
        String[] parts = this.functionName.split("_");
        // Locale.ROOT keeps upper-casing independent of the device locale. valueOf throws
        // IllegalArgumentException when no constant matches.
        CurrencyUnit fromUnit = CurrencyUnit.valueOf(parts[0].toUpperCase(Locale.ROOT));
        CurrencyUnit toUnit = CurrencyUnit.valueOf(parts[1].toUpperCase(Locale.ROOT));
        // The converted amount is the first argument times the source-to-target rate from
        // ExchangeRateCache.
        return functionCall.evaluateFirstArgument(e).multiply(ExchangeRateCache.INSTANCE.convertRate(fromUnit, toUnit));
      }
      case 2: {
        BigDecimal value = functionCall.evaluateFirstArgument(e);

        final BigDecimal result;

        // The angle is converted to radians according to the context's mode before BigMath.tan is
        // called.
        switch (e.getTrigonometryMode()) {
          case RADIANS:
            // Angles at which tangent is undefined are reported as an ArithmeticException with the
            // same message that integer division by zero uses.
            if (MathUtils.isRad90(value) || MathUtils.isRad270(value)) {
              throw new ArithmeticException("/ by zero");
            }

            result = BigMath.tan(value, MathUtils.getMathContext4Trigonometry(value, e));
            break;
          case DEGREES:
            // Only exactly 90 and 270 are compared here, so other angles such as -90 or 450 go on
            // to BigMath.tan.
            if (MathUtils.compareWithMinScale(MathUtils.BIG_DECIMAL_90, value) == 0
                || MathUtils.compareWithMinScale(MathUtils.BIG_DECIMAL_270, value) == 0) {
              throw new ArithmeticException("/ by zero");
            }

            result = BigMath.tan(
                MathUtils.degreesToRadians(value, MathUtils.getMathContext4Trigonometry(value, e)),
                MathUtils.getMathContext4Trigonometry(value, e));
            break;
          case GRADIANS:
            // In gradians the right angles are 100 and 300, and they are rejected in the same way.
            if (MathUtils.compareWithMinScale(MathUtils.BIG_DECIMAL_100, value) == 0
                || MathUtils.compareWithMinScale(MathUtils.BIG_DECIMAL_300, value) == 0) {
              throw new ArithmeticException("/ by zero");
            }

            result = BigMath.tan(
                MathUtils.gradianToRadian(value, MathUtils.getMathContext4Trigonometry(value, e)),
                MathUtils.getMathContext4Trigonometry(value, e));
            break;
          default:
            // Any mode other than the three handled above is rejected with
            // IllegalArgumentException.
            throw new IllegalArgumentException(e.getTrigonometryMode() + " is unexpected TrigonometryMode");
        }

        return result;
      }
      case 3: {
        // Every conversion case from 3 to 12 follows the same pattern: split the name at
        // underscores, look up both abbreviations in that family, and let the source unit convert
        // the first argument to the target.
        String[] units = functionName.split("_");
        AreaUnit from = AreaUnit.fromAbbreviation(units[0]);
        AreaUnit to = AreaUnit.fromAbbreviation(units[1]);
        return from.convertTo(functionCall.evaluateFirstArgument(e), to);
      }
      case 4: {
        String[] units = functionName.split("_");
        LengthUnit from = LengthUnit.fromAbbreviation(units[0]);
        LengthUnit to = LengthUnit.fromAbbreviation(units[1]);
        return from.convertTo(functionCall.evaluateFirstArgument(e), to);
      }
      case 5: {
        String[] units = functionName.split("_");
        MassUnit from = MassUnit.fromAbbreviation(units[0]);
        MassUnit to = MassUnit.fromAbbreviation(units[1]);
        return from.convertTo(functionCall.evaluateFirstArgument(e), to);
      }
      case 6: {
        String[] units = functionName.split("_");
        SpeedUnit from = SpeedUnit.fromAbbreviation(units[0]);
        SpeedUnit to = SpeedUnit.fromAbbreviation(units[1]);
        return from.convertTo(functionCall.evaluateFirstArgument(e), to);
      }
      case 7: {
        String[] units = functionName.split("_");
        TemperatureUnit from = TemperatureUnit.fromAbbreviation(units[0]);
        TemperatureUnit to = TemperatureUnit.fromAbbreviation(units[1]);
        return from.convertTo(functionCall.evaluateFirstArgument(e), to);
      }
      case 8: {
        String[] units = functionName.split("_");
        TimeUnit2 from = TimeUnit2.fromAbbreviation(units[0]);
        TimeUnit2 to = TimeUnit2.fromAbbreviation(units[1]);
        return from.convertTo(functionCall.evaluateFirstArgument(e), to);
      }
      case 9: {
        String[] units = functionName.split("_");
        VolumeUnit from = VolumeUnit.fromAbbreviation(units[0]);
        VolumeUnit to = VolumeUnit.fromAbbreviation(units[1]);
        return from.convertTo(functionCall.evaluateFirstArgument(e), to);
      }
      case 10: {
        String[] units = functionName.split("_");
        FuelUnit from = FuelUnit.fromAbbreviation(units[0]);
        FuelUnit to = FuelUnit.fromAbbreviation(units[1]);
        return from.convertTo(functionCall.evaluateFirstArgument(e), to);
      }
      case 11: {
        String[] units = functionName.split("_");
        PressureUnit from = PressureUnit.fromAbbreviation(units[0]);
        PressureUnit to = PressureUnit.fromAbbreviation(units[1]);
        return from.convertTo(functionCall.evaluateFirstArgument(e), to);
      }
      case 12: {
        final String[] units = functionName.split("_");
        final EnergyUnit from = EnergyUnit.fromAbbreviation(units[0]);
        final EnergyUnit to = EnergyUnit.fromAbbreviation(units[1]);
        return from.convertTo(functionCall.evaluateFirstArgument(e), to);
      }
      case 13:
        // In degrees or gradians the arcsine is first computed in radians at the context's
        // MathContext, then converted using the trigonometric context. In radians it is computed
        // directly at the trigonometric context. For example, asin(1) in degrees gives pi/2
        // radians, which converts to 90. Cases 14 and 15 follow the same pattern for acos and
        // atan.
        final BigDecimal asinArg = functionCall.evaluateFirstArgument(e);
        return e.getTrigonometryMode() == AngleUnit.DEGREES
            ? MathUtils.radianToDegrees(
            BigMath.asin(asinArg, e.getMathContext()),
            MathUtils.getMathContext4Trigonometry(asinArg, e))
            : e.getTrigonometryMode() == AngleUnit.GRADIANS
            ? MathUtils.radianToGradian(
            BigMath.asin(asinArg, e.getMathContext()),
            MathUtils.getMathContext4Trigonometry(asinArg, e))
            : BigMath.asin(asinArg, MathUtils.getMathContext4Trigonometry(asinArg, e));

      case 14:
        final BigDecimal acosArg = functionCall.evaluateFirstArgument(e);
        return e.getTrigonometryMode() == AngleUnit.DEGREES
            ? MathUtils.radianToDegrees(
            BigMath.acos(acosArg, e.getMathContext()),
            MathUtils.getMathContext4Trigonometry(acosArg, e))
            : e.getTrigonometryMode() == AngleUnit.GRADIANS
            ? MathUtils.radianToGradian(
            BigMath.acos(acosArg, e.getMathContext()),
            MathUtils.getMathContext4Trigonometry(acosArg, e))
            : BigMath.acos(acosArg, MathUtils.getMathContext4Trigonometry(acosArg, e));

      case 15:
        final BigDecimal atanArg = functionCall.evaluateFirstArgument(e);
        return e.getTrigonometryMode() == AngleUnit.DEGREES
            ? MathUtils.radianToDegrees(
            BigMath.atan(atanArg, e.getMathContext()),
            MathUtils.getMathContext4Trigonometry(atanArg, e))
            : e.getTrigonometryMode() == AngleUnit.GRADIANS
            ? MathUtils.radianToGradian(
            BigMath.atan(atanArg, e.getMathContext()),
            MathUtils.getMathContext4Trigonometry(atanArg, e))
            : BigMath.atan(atanArg, MathUtils.getMathContext4Trigonometry(atanArg, e));
      case 16:
        final BigDecimal sinhArg = functionCall.evaluateFirstArgument(e);
        // The value is computed with four extra digits and then rounded back to the target
        // precision. With a precision of 20, the work is done at 24 digits and the result is
        // rounded to 20.
        final MathContext sinhMc = MathUtils.getMathContext4Trigonometry(sinhArg, e);
        final MathContext sinhWork = new MathContext(sinhMc.getPrecision() + 4, sinhMc.getRoundingMode());
        return SinhCalculator.INSTANCE
            .calculate(sinhArg, sinhWork)
            .round(sinhMc);
      case 17:
        final BigDecimal coshArg = functionCall.evaluateFirstArgument(e);
        // cosh uses the same four guard digits as sinh above.
        final MathContext coshMc = MathUtils.getMathContext4Trigonometry(coshArg, e);
        final MathContext coshWork = new MathContext(coshMc.getPrecision() + 4, coshMc.getRoundingMode());
        return CoshCalculator.INSTANCE
            .calculate(coshArg, coshWork)
            .round(coshMc);
      // This branch handles code 18 and any other code not listed above.
      default: {
        // tanh x = sinh x / cosh x
        final BigDecimal arg = functionCall.evaluateFirstArgument(e);
        final MathContext mc = MathUtils.getMathContext4Trigonometry(arg, e);
        // tanh uses six guard digits for the division, and the sinh and cosh series get four more.
        // With a target of 20 digits, the series run at 30 digits, sinh and cosh are rounded to
        // 26, their quotient is taken at 26, and the result is rounded to 20.
        final MathContext work = new MathContext(mc.getPrecision() + 6, mc.getRoundingMode());
        final MathContext logMc = new MathContext(work.getPrecision() + 4, work.getRoundingMode());
        final BigDecimal sinh = SinhCalculator.INSTANCE.calculate(arg, logMc).round(work);
        final MathContext logMc2 = new MathContext(work.getPrecision() + 4, work.getRoundingMode());
        final BigDecimal cosh = CoshCalculator.INSTANCE.calculate(arg, logMc2).round(work);
        // Dividing at the working precision and only then rounding to mc keeps the quotient's
        // rounding error out of the returned digits.
        return sinh.divide(cosh, work).round(mc);
      }
    }
  }
}
