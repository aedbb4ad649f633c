/*
 * Evaluates unit and currency conversions, tangent, inverse and hyperbolic trig, and the finance
 * rate function as doubles, chosen by the functionIndex set in BuiltInFunctions. Conversion cases
 * read the source and target units from the function's own name, split on an underscore. They
 * convert the single evaluated argument with that unit type's convertTo, or with an exchange rate
 * for currency. Angle cases follow the ExecutionContext's trigonometry mode: tan converts its
 * input to radians first, and inverse trig converts its radian result into the active mode.
 */
package com.aldelio.notecal.engine.function;

import com.aldelio.notecal.engine.ExecutionContext;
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

import java.util.Locale;

public final class UnitConvertFunction extends BigDecimalFunction {

    public final int functionIndex;

    public UnitConvertFunction(String name, int argumentCount, int functionIndex) {
        super(name, argumentCount);
        this.functionIndex = functionIndex;
    }

    @Override
    public final double evaluateAsDouble(FunctionCall token, ExecutionContext ctx) {
        // For conversion cases the name carries the data: its two parts around '_' are the from
        // and to units.
        String functionName = this.name;

        return switch (functionIndex) {
            // The first argument is truncated to int. Optional arguments 3, 4 and 5 default to
            // 0.0, 0 and 0.1 when absent, and only argument 4 is cast to int.
            case 0 -> {
                // rate (finance)
                yield MathUtils.rate((int) BuiltInFunctions.toDouble(ctx, token.arguments.get(0)),
                        BuiltInFunctions.toDouble(ctx, token.arguments.get(1)),
                        BuiltInFunctions.toDouble(ctx, token.arguments.get(2)),
                        token.hasArgument(3) ? BuiltInFunctions.toDouble(ctx, token.arguments.get(3)) : 0.0,
                        token.hasArgument(4) ? (int) BuiltInFunctions.toDouble(ctx, token.arguments.get(4)) : 0,
                        token.hasArgument(5) ? BuiltInFunctions.toDouble(ctx, token.arguments.get(5)) : 0.1);
            }
            case 1 -> {
                // currency
                String[] currencyCodes = functionName.split("_");
                CurrencyUnit from = CurrencyUnit.valueOf(currencyCodes[0].toUpperCase(Locale.ROOT));
                CurrencyUnit to = CurrencyUnit.valueOf(currencyCodes[1].toUpperCase(Locale.ROOT));
                double value = token.evaluateArgument(ctx);
                double rate = ExchangeRateCache.INSTANCE.convertRateToDouble(from, to);
                // The result is the value times the cached rate, so 10 at a rate of 0.9 yields
                // 9.0.
                yield value * rate;
            }
            case 2 -> {
                // tan
                double argument = token.evaluateArgument(ctx);

                // Unlike sin and cos, tan switches on the mode and throws IllegalArgumentException
                // for any mode other than RADIANS, DEGREES or GRADIANS.
                yield switch (ctx.getTrigonometryMode()) {
                    case RADIANS -> {
                        // The listed inputs throw ArithmeticException instead of returning
                        // Math.tan's very large finite result. The checks compare exact double
                        // values before any unit conversion.
                        if (argument == Math.PI / 2 || argument == 4.71238898038469) {
                            throw new ArithmeticException("/ by zero");
                        }

                        yield Math.tan(argument);
                    }
                    case DEGREES -> {
                        if (argument == 90.0 || argument == 270.0) {
                            throw new ArithmeticException("/ by zero");
                        }

                        yield Math.tan(Math.toRadians(argument));
                    }
                    case GRADIANS -> {
                        if (argument == 100.0 || argument == 300.0) {
                            throw new ArithmeticException("/ by zero");
                        }

                        yield Math.tan(MathUtils.gradianToRadian(argument));
                    }
                    default -> throw new IllegalArgumentException(ctx.getTrigonometryMode() +
                            " is unexpected TrigonometryMode");
                };

            }
            case 3 -> {
                // area unit
                String[] units = functionName.split("_");
                AreaUnit from = AreaUnit.fromAbbreviation(units[0]);
                AreaUnit to = AreaUnit.fromAbbreviation(units[1]);
                yield from.convertTo(token.evaluateArgument(ctx), to);
            }
            case 4 -> {
                // length unit
                String[] units = functionName.split("_");
                LengthUnit from = LengthUnit.fromAbbreviation(units[0]);
                LengthUnit to = LengthUnit.fromAbbreviation(units[1]);
                yield from.convertTo(token.evaluateArgument(ctx), to);
            }
            case 5 -> {
                // mass unit
                String[] units = functionName.split("_");
                MassUnit from = MassUnit.fromAbbreviation(units[0]);
                MassUnit to = MassUnit.fromAbbreviation(units[1]);
                yield from.convertTo(token.evaluateArgument(ctx), to);
            }
            case 6 -> {
                // speed unit
                String[] units = functionName.split("_");
                SpeedUnit from = SpeedUnit.fromAbbreviation(units[0]);
                SpeedUnit to = SpeedUnit.fromAbbreviation(units[1]);
                yield from.convertTo(token.evaluateArgument(ctx), to);
            }
            case 7 -> {
                // temperature unit
                String[] units = functionName.split("_");
                TemperatureUnit from = TemperatureUnit.fromAbbreviation(units[0]);
                TemperatureUnit to = TemperatureUnit.fromAbbreviation(units[1]);
                yield from.convertTo(token.evaluateArgument(ctx), to);
            }
            case 8 -> {
                // time unit
                String[] units = functionName.split("_");
                TimeUnit2 from = TimeUnit2.fromAbbreviation(units[0]);
                TimeUnit2 to = TimeUnit2.fromAbbreviation(units[1]);
                yield from.convertTo(token.evaluateArgument(ctx), to);
            }
            case 9 -> {
                // volume unit
                String[] units = functionName.split("_");
                VolumeUnit from = VolumeUnit.fromAbbreviation(units[0]);
                VolumeUnit to = VolumeUnit.fromAbbreviation(units[1]);
                yield from.convertTo(token.evaluateArgument(ctx), to);
            }
            case 10 -> {
                // fuel unit
                String[] units = functionName.split("_");
                FuelUnit from = FuelUnit.fromAbbreviation(units[0]);
                FuelUnit to = FuelUnit.fromAbbreviation(units[1]);
                yield from.convertTo(token.evaluateArgument(ctx), to);
            }
            case 11 -> {
                // pressure unit
                String[] units = functionName.split("_");
                PressureUnit from = PressureUnit.fromAbbreviation(units[0]);
                PressureUnit to = PressureUnit.fromAbbreviation(units[1]);
                yield from.convertTo(token.evaluateArgument(ctx), to);
            }
            case 12 -> {
                // energy unit
                String[] units = functionName.split("_");
                EnergyUnit from = EnergyUnit.fromAbbreviation(units[0]);
                EnergyUnit to = EnergyUnit.fromAbbreviation(units[1]);
                yield from.convertTo(token.evaluateArgument(ctx), to);
            }
            // Inverse functions compute in radians and convert the result into the active mode, so
            // asin(1) in degrees yields Math.toDegrees(pi/2) = 90.0. Arguments outside -1 to 1
            // give NaN from Math.asin and Math.acos.
            case 13 -> {
                // asin
                if (ctx.getTrigonometryMode() == AngleUnit.DEGREES) {
                    yield Math.toDegrees(Math.asin(token.evaluateArgument(ctx)));
                } else if (ctx.getTrigonometryMode() == AngleUnit.GRADIANS) {
                    yield MathUtils.radianToGradian(Math.asin(token.evaluateArgument(ctx)));
                } else {
                    yield Math.asin(token.evaluateArgument(ctx));
                }
            }
            case 14 -> {
                // acos
                if (ctx.getTrigonometryMode() == AngleUnit.DEGREES) {
                    yield Math.toDegrees(Math.acos(token.evaluateArgument(ctx)));
                } else if (ctx.getTrigonometryMode() == AngleUnit.GRADIANS) {
                    yield MathUtils.radianToGradian(Math.acos(token.evaluateArgument(ctx)));
                } else {
                    yield Math.acos(token.evaluateArgument(ctx));
                }
            }
            case 15 -> {
                // atan
                if (ctx.getTrigonometryMode() == AngleUnit.DEGREES) {
                    yield Math.toDegrees(Math.atan(token.evaluateArgument(ctx)));
                } else if (ctx.getTrigonometryMode() == AngleUnit.GRADIANS) {
                    yield MathUtils.radianToGradian(Math.atan(token.evaluateArgument(ctx)));
                } else {
                    yield Math.atan(token.evaluateArgument(ctx));
                }
            }
            // The hyperbolic functions ignore the trigonometry mode.
            case 16 -> Math.sinh(token.evaluateArgument(ctx));
            case 17 -> Math.cosh(token.evaluateArgument(ctx));
            // default covers index 18 and any other unlisted value, all computed as tanh.
            default -> Math.tanh(token.evaluateArgument(ctx)); // case 18
        };
    }

}
