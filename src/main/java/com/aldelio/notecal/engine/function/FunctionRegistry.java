/*
 * Resolves function names typed in a note to the CalcFunction objects that evaluate them, and
 * converts call arguments to BigDecimal. A name is looked up in three places in order: the fixed
 * built-in table filled once by the static block, then unit-conversion functions that are built on
 * first use and kept in cachedFunctions, then UserFunctionRegistry. evaluateArguments and
 * toBigDecimal are the shared path that turns a FunctionCall's arguments into BigDecimal values. A
 * pair of line references is expanded into the results of every line between them. Both maps are
 * static, so every caller shares them.
 */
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

public abstract class FunctionRegistry {

  /**
   * Fixed name-to-function table, filled only in the static initializer. It is a raw HashMap, so
   * each lookup must cast to CalcFunction.
   */
  public static final HashMap builtinFunctions;
  /**
   * Holds the conversion functions that findFunction has built, so a later lookup of the same name
   * returns the same instance instead of building a new one.
   */
  public static final HashMap cachedFunctions;

  static {
    // The last constructor argument is a selector code read by the function's own class. Codes
    // repeat across the two classes: 13 is rhup for MathFunction but asin for MathFunction2. Only
    // the pair of class and code identifies the operation.
    final MathFunction sinFunction = new MathFunction("sin", 1, 10);
    final MathFunction cosFunction = new MathFunction("cos", 1, 21);
    final MathFunction2 tanFunction = new MathFunction2("tan", 1, 2);
    final MathFunction2 asinFunction = new MathFunction2("asin", 1, 13);
    final MathFunction2 acosFunction = new MathFunction2("acos", 1, 14);
    final MathFunction2 atanFunction = new MathFunction2("atan", 1, 15);
    final MathFunction2 sinhFunction = new MathFunction2("sinh", 1, 16);
    final MathFunction2 coshFunction = new MathFunction2("cosh", 1, 17);
    final MathFunction2 tanhFunction = new MathFunction2("tanh", 1, 18);
    final MathFunction lnFunction = new MathFunction("ln", 1, 0);
    final MathFunction log2Function = new MathFunction("log2", 1, 1);
    final MathFunction logFunction = new MathFunction("log", 1, 2);
    final MathFunction sqrtFunction = new MathFunction("sqrt", 1, 3);
    final MathFunction cbrtFunction = new MathFunction("cbrt", 1, 4);
    final MathFunction floorFunction = new MathFunction("floor", 1, 5);
    final MathFunction ceilFunction = new MathFunction("ceil", 1, 6);
    final MathFunction powFunction = new MathFunction("pow", 2, 7);
    final MathFunction expFunction = new MathFunction("exp", 1, 8);
    final MathFunction roundFunction = new MathFunction("round", 1, 9);
    final MathFunction rupFunction = new MathFunction("rup", 2, 11);
    final MathFunction rdownFunction = new MathFunction("rdown", 2, 12);
    final MathFunction rhupFunction = new MathFunction("rhup", 2, 13);
    final MathFunction absFunction = new MathFunction("abs", 1, 14);
    final MathFunction sumFunction = new MathFunction("sum", 2, 15);
    final MathFunction avgFunction = new MathFunction("avg", 2, 16);
    final MathFunction countFunction = new MathFunction("count", 2, 17);
    final MathFunction maxFunction = new MathFunction("max", 2, 18);
    final MathFunction minFunction = new MathFunction("min", 2, 19);
    final MathFunction varFunction = new MathFunction("var", 2, 20);
    final MathFunction stdevFunction = new MathFunction("stdev", 2, 22);
    final MathFunction medianFunction = new MathFunction("median", 2, 23);
    final MathFunction pmtFunction = new MathFunction("pmt", 5, 24);
    final MathFunction ipmtFunction = new MathFunction("ipmt", 6, 25);
    final MathFunction ppmtFunction = new MathFunction("ppmt", 6, 26);
    final MathFunction fvFunction = new MathFunction("fv", 5, 27);
    final MathFunction pvFunction = new MathFunction("pv", 5, 28);
    final MathFunction nperFunction = new MathFunction("nper", 5, 29);
    // MathFunction2 code 0 reads nper, pmt and pv, and also fv, type and guess when those
    // arguments are present.
    final MathFunction2 rateFunction = new MathFunction2("rate", 6, 0);

    // Each name is put once; putting a name a second time would silently replace the earlier
    // function.
    builtinFunctions = new HashMap();
    cachedFunctions = new HashMap();
    builtinFunctions.put("sin", sinFunction);
    builtinFunctions.put("cos", cosFunction);
    builtinFunctions.put("tan", tanFunction);
    builtinFunctions.put("asin", asinFunction);
    builtinFunctions.put("acos", acosFunction);
    builtinFunctions.put("atan", atanFunction);
    builtinFunctions.put("sinh", sinhFunction);
    builtinFunctions.put("cosh", coshFunction);
    builtinFunctions.put("tanh", tanhFunction);
    builtinFunctions.put("ln", lnFunction);
    builtinFunctions.put("log2", log2Function);
    builtinFunctions.put("log", logFunction);
    builtinFunctions.put("sqrt", sqrtFunction);
    builtinFunctions.put("cbrt", cbrtFunction);
    builtinFunctions.put("floor", floorFunction);
    builtinFunctions.put("ceil", ceilFunction);
    builtinFunctions.put("pow", powFunction);
    builtinFunctions.put("exp", expFunction);
    builtinFunctions.put("round", roundFunction);
    builtinFunctions.put("rdown", rdownFunction);
    builtinFunctions.put("rhup", rhupFunction);
    builtinFunctions.put("rup", rupFunction);
    builtinFunctions.put("abs", absFunction);
    builtinFunctions.put("sum", sumFunction);
    builtinFunctions.put("avg", avgFunction);
    builtinFunctions.put("count", countFunction);
    builtinFunctions.put("max", maxFunction);
    builtinFunctions.put("min", minFunction);
    builtinFunctions.put("var", varFunction);
    builtinFunctions.put("stdev", stdevFunction);
    builtinFunctions.put("median", medianFunction);
    builtinFunctions.put("pmt", pmtFunction);
    builtinFunctions.put("ipmt", ipmtFunction);
    builtinFunctions.put("ppmt", ppmtFunction);
    builtinFunctions.put("fv", fvFunction);
    builtinFunctions.put("pv", pvFunction);
    builtinFunctions.put("nper", nperFunction);
    builtinFunctions.put("rate", rateFunction);
  }

  public static ArrayList evaluateArguments(FunctionCall functionCall, ExecutionContext e) {
    ArrayList result = new ArrayList();

    // Two line references denote the inclusive range of lines between them
    if (functionCall.arguments.size() == 2
        && functionCall.arguments.get(0) instanceof LineReferenceToken
        && functionCall.arguments.get(1) instanceof LineReferenceToken) {

      int lineIndex1 = ((LineReferenceToken) functionCall.arguments.get(0)).lineIndex;
      int lineIndex2 = ((LineReferenceToken) functionCall.arguments.get(1)).lineIndex;
      if (lineIndex1 > lineIndex2) {
        int tmp = lineIndex1;
        lineIndex1 = lineIndex2;
        lineIndex2 = tmp;
      }
      for (int i = lineIndex1; i <= lineIndex2; i++) {
        // Lines for which hasResult is false add nothing, so the list can be shorter than the
        // range, or even empty.
        if (e.hasResult(i)) {
          result.add(toBigDecimal(e, e.getResult(i)));
        }
      }
    } else {
      for (Object o : functionCall.arguments) {
        result.add(toBigDecimal(e, o));
      }
    }

    return result;
  }

  /**
   * Accepts a BigDecimal as is, asks a ValueToken to convert itself against the context, and
   * otherwise requires a Double. Any other type throws ClassCastException, and null throws
   * NullPointerException.
   */
  public static BigDecimal toBigDecimal(ExecutionContext e, Object o) {
    if (o instanceof BigDecimal) {
      return (BigDecimal) o;
    } else if (o instanceof ValueToken) {
      return ((ValueToken) o).toBigDecimal(e);
    } else {
      // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
      // 0.1000000000000000055511151231257827021181583404541015625 rather than 0.1.
      return new BigDecimal(((Double) o).doubleValue());
    }
  }

  /**
   * A built-in name always wins. If the name is not built in, a conversion function is taken from
   * the cache or built from the unit families, and only after that is UserFunctionRegistry asked.
   * The result is whatever that last lookup returns.
   */
  public static CalcFunction findFunction(String functionName) {
    CalcFunction result = (CalcFunction) builtinFunctions.get(functionName);
    if (result == null) {
      result = (CalcFunction) cachedFunctions.get(functionName);
      if (result == null) {
        // The families are checked one after another with no early exit. A name listed in several
        // families therefore ends up with the code of the last match, and EnergyUnit is checked
        // last. Each code selects that family's case in MathFunction2.evaluateAsBigDecimal.
        if (CurrencyUnit.getFunctionNames().contains(functionName)) {
          result = new MathFunction2(functionName, 1, 1);
        }
        if (AreaUnit.getFunctionNames().contains(functionName)) {
          result = new MathFunction2(functionName, 1, 3);
        }
        if (LengthUnit.getFunctionNames().contains(functionName)) {
          result = new MathFunction2(functionName, 1, 4);
        }
        if (MassUnit.getFunctionNames().contains(functionName)) {
          result = new MathFunction2(functionName, 1, 5);
        }
        if (SpeedUnit.getFunctionNames().contains(functionName)) {
          result = new MathFunction2(functionName, 1, 6);
        }
        if (TemperatureUnit.getFunctionNames().contains(functionName)) {
          result = new MathFunction2(functionName, 1, 7);
        }
        if (TimeUnit2.getFunctionNames().contains(functionName)) {
          result = new MathFunction2(functionName, 1, 8);
        }
        if (VolumeUnit.getFunctionNames().contains(functionName)) {
          result = new MathFunction2(functionName, 1,  9);
        }
        if (FuelUnit.getFunctionNames().contains(functionName)) {
          result = new MathFunction2(functionName, 1,  10);
        }
        if (PressureUnit.getFunctionNames().contains(functionName)) {
          result = new MathFunction2(functionName, 1,  11);
        }
        if (EnergyUnit.getFunctionNames().contains(functionName)) {
          result = new MathFunction2(functionName, 1,  12);
        }

        // Only names that were found are cached. A name that matches nothing scans every unit list
        // again on each call.
        if (result != null) {
          cachedFunctions.put(functionName, result);
        }
      }
      if (result == null) {
        // User functions are reached only when no built-in or conversion function has the name,
        // and they are not stored in cachedFunctions.
        result = UserFunctionRegistry.getFunction(functionName);
      }
    }
    return result;
  }
}
