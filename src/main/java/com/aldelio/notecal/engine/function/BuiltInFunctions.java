package com.aldelio.notecal.engine.function;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.tokenizer.LineReferenceToken;
import com.aldelio.notecal.engine.tokenizer.ValueToken;

import invocation.FunctionCall;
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
import java.util.ArrayList;
import java.util.HashMap;

public abstract class BuiltInFunctions {

    // Trigonometric and advanced math functions
    public static final TrigLogRoundFunction sinFunction = new TrigLogRoundFunction("sin", 1, 10);
    /**
     * The third constructor argument is the case number that the class's evaluateAsDouble switches
     * on. sin uses 10 and cos uses 21 in TrigLogRoundFunction. The same number means different
     * operations in the two classes: 2 is log here but tan in UnitConvertFunction, and 14 is abs
     * here but acos there.
     */
    public static final TrigLogRoundFunction cosFunction = new TrigLogRoundFunction("cos", 1, 21);
    /**
     * tan and the inverse and hyperbolic trig functions are UnitConvertFunction instances, using
     * its cases 2 and 13 to 18.
     */
    public static final UnitConvertFunction tanFunction = new UnitConvertFunction("tan", 1, 2);
    public static final UnitConvertFunction asinFunction = new UnitConvertFunction("asin", 1, 13);
    public static final UnitConvertFunction acosFunction = new UnitConvertFunction("acos", 1, 14);
    public static final UnitConvertFunction atanFunction = new UnitConvertFunction("atan", 1, 15);
    public static final UnitConvertFunction sinhFunction = new UnitConvertFunction("sinh", 1, 16);
    public static final UnitConvertFunction coshFunction = new UnitConvertFunction("cosh", 1, 17);
    public static final UnitConvertFunction tanhFunction = new UnitConvertFunction("tanh", 1, 18);
    public static final TrigLogRoundFunction lnFunction = new TrigLogRoundFunction("ln", 1, 0);
    public static final TrigLogRoundFunction log2Function = new TrigLogRoundFunction("log2", 1, 1);
    public static final TrigLogRoundFunction logFunction = new TrigLogRoundFunction("log", 1, 2);
    public static final TrigLogRoundFunction sqrtFunction = new TrigLogRoundFunction("sqrt", 1, 3);
    public static final TrigLogRoundFunction cbrtFunction = new TrigLogRoundFunction("cbrt", 1, 4);
    public static final TrigLogRoundFunction floorFunction = new TrigLogRoundFunction("floor", 1, 5);
    public static final TrigLogRoundFunction ceilFunction = new TrigLogRoundFunction("ceil", 1, 6);
    public static final TrigLogRoundFunction powFunction = new TrigLogRoundFunction("pow", 2, 7);
    public static final TrigLogRoundFunction expFunction = new TrigLogRoundFunction("exp", 1, 8);
    public static final TrigLogRoundFunction roundFunction = new TrigLogRoundFunction("round", 1, 9);
    public static final TrigLogRoundFunction roundUpFunction = new TrigLogRoundFunction("rup", 2, 11);
    public static final TrigLogRoundFunction roundDownFunction = new TrigLogRoundFunction("rdown", 2, 12);
    public static final TrigLogRoundFunction roundHalfUpFunction = new TrigLogRoundFunction("rhup", 2, 13);
    public static final TrigLogRoundFunction absFunction = new TrigLogRoundFunction("abs", 1, 14);

    /**
     * Filled once in the static block. findFunction reads it first, so a built-in name always wins
     * over a cached or registry entry with the same name.
     */
    public static final HashMap<String, CalcFunction> functionsByName;
    /**
     * findFunction stores each conversion function it builds here, so a later lookup of the same
     * name reuses that object instead of scanning the unit lists again.
     */
    public static final HashMap<String, CalcFunction> userFunctionCache;

    // Static initialization block - runs after all static final field initializations
    static {
        // The statistical and financial functions are local variables, so they are reachable only
        // through functionsByName. Each statistical one is declared with 2 arguments, the shape
        // that collectArguments reads as a line range.
        TrigLogRoundFunction sumFunction = new TrigLogRoundFunction("sum", 2, 15);
        TrigLogRoundFunction avgFunction = new TrigLogRoundFunction("avg", 2, 16);
        TrigLogRoundFunction countFunction = new TrigLogRoundFunction("count", 2, 17);
        TrigLogRoundFunction maxFunction = new TrigLogRoundFunction("max", 2, 18);
        TrigLogRoundFunction minFunction = new TrigLogRoundFunction("min", 2, 19);
        TrigLogRoundFunction varFunction = new TrigLogRoundFunction("var", 2, 20);
        TrigLogRoundFunction stdevFunction = new TrigLogRoundFunction("stdev", 2, 22);
        TrigLogRoundFunction medianFunction = new TrigLogRoundFunction("median", 2, 23);

        // Financial functions
        TrigLogRoundFunction pmtFunction = new TrigLogRoundFunction("pmt", 5, 24);
        TrigLogRoundFunction ipmtFunction = new TrigLogRoundFunction("ipmt", 6, 25);
        TrigLogRoundFunction ppmtFunction = new TrigLogRoundFunction("ppmt", 6, 26);
        TrigLogRoundFunction fvFunction = new TrigLogRoundFunction("fv", 5, 27);
        TrigLogRoundFunction pvFunction = new TrigLogRoundFunction("pv", 5, 28);
        TrigLogRoundFunction nperFunction = new TrigLogRoundFunction("nper", 5, 29);
        // rate is a UnitConvertFunction at that class's index 0. The other financial functions use
        // TrigLogRoundFunction cases 24 to 29, and nper at 29 lands in that class's default
        // branch.
        UnitConvertFunction rateFunction = new UnitConvertFunction("rate", 6, 0);

        functionsByName = new HashMap<>();
        userFunctionCache = new HashMap<>();

        // Trigonometric functions
        functionsByName.put("sin", sinFunction);
        functionsByName.put("cos", cosFunction);
        functionsByName.put("tan", tanFunction);
        functionsByName.put("asin", asinFunction);
        functionsByName.put("acos", acosFunction);
        functionsByName.put("atan", atanFunction);
        functionsByName.put("sinh", sinhFunction);
        functionsByName.put("cosh", coshFunction);
        functionsByName.put("tanh", tanhFunction);

        // Logarithmic and basic math functions
        functionsByName.put("ln", lnFunction);
        functionsByName.put("log2", log2Function);
        functionsByName.put("log", logFunction);
        functionsByName.put("sqrt", sqrtFunction);
        functionsByName.put("cbrt", cbrtFunction);
        functionsByName.put("floor", floorFunction);
        functionsByName.put("ceil", ceilFunction);
        functionsByName.put("pow", powFunction);
        functionsByName.put("exp", expFunction);
        functionsByName.put("round", roundFunction);
        functionsByName.put("rdown", roundDownFunction);
        functionsByName.put("rhup", roundHalfUpFunction);
        functionsByName.put("rup", roundUpFunction);
        functionsByName.put("abs", absFunction);

        // Statistical functions
        functionsByName.put("sum", sumFunction);
        functionsByName.put("avg", avgFunction);
        functionsByName.put("count", countFunction);
        functionsByName.put("max", maxFunction);
        functionsByName.put("min", minFunction);
        functionsByName.put("var", varFunction);
        functionsByName.put("stdev", stdevFunction);
        functionsByName.put("median", medianFunction);

        // Financial functions
        functionsByName.put("pmt", pmtFunction);
        functionsByName.put("ipmt", ipmtFunction);
        functionsByName.put("ppmt", ppmtFunction);
        functionsByName.put("fv", fvFunction);
        functionsByName.put("pv", pvFunction);
        functionsByName.put("nper", nperFunction);
        functionsByName.put("rate", rateFunction);
    }

    public static ArrayList collectArguments(FunctionCall functionToken, ExecutionContext ctx) {
        ArrayList<Double> arguments = new ArrayList<Double>();

        if (functionToken.arguments.size() == 2) {
            Object a0 = functionToken.arguments.get(0);
            Object a1 = functionToken.arguments.get(1);

            if (a0 instanceof LineReferenceToken && a1 instanceof LineReferenceToken) {
                int lineIndex1 = ((LineReferenceToken) a0).lineIndex;
                int lineIndex2 = ((LineReferenceToken) a1).lineIndex;

                if (lineIndex1 > lineIndex2) {
                    int tmp = lineIndex1;
                    lineIndex1 = lineIndex2;
                    lineIndex2 = tmp;
                }

                for (int i = lineIndex1; i <= lineIndex2; i++) {
                    // Lines without a result are skipped rather than counted as zero, so a range
                    // over only such lines returns an empty list.
                    if (ctx.hasResult(i)) {
                        Double value = ctx.getResult(i).doubleValue();
                        arguments.add(value);
                    }
                }
            } else {
                arguments.add(toDouble(ctx, a0));
                arguments.add(toDouble(ctx, a1));
            }
        } else {
            for (Object a : functionToken.arguments) {
                arguments.add(toDouble(ctx, a));
            }
        }

        return arguments;
    }

    /**
     * A Double is unboxed, and a ValueToken computes its own value against ctx. Anything else is
     * cast to BigDecimal, so an argument of another type fails there with ClassCastException.
     */
    public static double toDouble(ExecutionContext ctx, Object argument) {
        if (argument instanceof Double) {
            return (Double) argument;
        } else if (argument instanceof ValueToken) {
            return ((ValueToken) argument).toDouble(ctx);
        } else {
            return ((BigDecimal) argument).doubleValue();
        }
    }

    /**
     * Same lookup as findFunction, under the name the editors use.
     */
    public static CalcFunction find(String functionName) {
        return findFunction(functionName);
    }

    /**
     * The lookup order means a built-in or cached name hides a registry function of the same name.
     * A registry result is returned as is and is not cached.
     */
    public static CalcFunction findFunction(String functionName) {
        CalcFunction function = functionsByName.get(functionName);

        if (function == null) {
            function = userFunctionCache.get(functionName);
        }

        // The unit checks below are independent ifs, not else-ifs. If a name appears in more than
        // one unit list, the last matching check decides the conversion index.
        if (function == null) {
            // currency conversion
            if (CurrencyUnit.getFunctionNames().contains(functionName)) {
                // Every conversion takes one argument. The third value selects
                // UnitConvertFunction's case, from 1 for currency through 12 for energy, and that
                // class later splits the name itself on '_' to find the two units.
                function = new UnitConvertFunction(functionName, 1, 1);
            }

            // area conversion
            if (AreaUnit.getFunctionNames().contains(functionName)) {
                function = new UnitConvertFunction(functionName, 1, 3);
            }

            // length conversion
            if (LengthUnit.getFunctionNames().contains(functionName)) {
                function = new UnitConvertFunction(functionName, 1, 4);
            }

            // mass conversion
            if (MassUnit.getFunctionNames().contains(functionName)) {
                function = new UnitConvertFunction(functionName, 1, 5);
            }

            // speed conversion
            if (SpeedUnit.getFunctionNames().contains(functionName)) {
                function = new UnitConvertFunction(functionName, 1, 6);
            }

            // temperature conversion
            if (TemperatureUnit.getFunctionNames().contains(functionName)) {
                function = new UnitConvertFunction(functionName, 1, 7);
            }

            // time conversion
            if (TimeUnit2.getFunctionNames().contains(functionName)) {
                function = new UnitConvertFunction(functionName, 1, 8);
            }

            // Volume conversion
            if (VolumeUnit.getFunctionNames().contains(functionName)) {
                function = new UnitConvertFunction(functionName, 1, 9);
            }

            // Fuel conversion
            if (FuelUnit.getFunctionNames().contains(functionName)) {
                function = new UnitConvertFunction(functionName, 1, 10);
            }

            // Pressure conversion
            if (PressureUnit.getFunctionNames().contains(functionName)) {
                function = new UnitConvertFunction(functionName, 1, 11);
            }

            // Energy conversion
            if (EnergyUnit.getFunctionNames().contains(functionName)) {
                function = new UnitConvertFunction(functionName, 1, 12);
            }

            // Only conversion functions are cached. A name that matches no list is not stored, so
            // each such lookup rescans all unit lists before asking the registry.
            if (function != null) {
                userFunctionCache.put(functionName, function);
            }
        }

        if (function == null) {
            function = UserFunctionRegistry.getFunction(functionName);
        }

        return function;
    }

}
