/*
 * Runs a user-written JavaScript function through the Rhino engine and returns its result as a
 * number. Each evaluation enters a Rhino Context and points the static
 * UserDefinedGlobalFunctions.context at the current ExecutionContext. It then builds a scope with
 * ScriptScopeFactory, calls the named function with the call's arguments, and exits the Context in
 * a finally block. evaluateAsBigDecimal expects the function to be found in the scope already,
 * while evaluateScript and runWithSampleArgs first evaluate scriptSource into it.
 */
package com.aldelio.notecal.engine.function;

import androidx.fragment.app.CalculationException;

import com.aldelio.notecal.engine.ExecutionContext;

import app.calc.render.NumberType;
import invocation.FunctionCall;

import java.math.BigDecimal;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptableObject;

public final class ScriptedFunction implements CalcFunction {

    public final String functionName;
    public final String scriptSource;
    public final int argCount;
    public final StringBuilder scriptBuffer = new StringBuilder();

    public ScriptedFunction(String functionName,
                            int argCount,
                            String scriptSource) {
        this.functionName = functionName;
        this.argCount = argCount;
        this.scriptSource = scriptSource;
    }

    @Override
    public final String getName() {
        return functionName;
    }

    @Override
    public final double evaluateAsDouble(FunctionCall functionToken, ExecutionContext ctx) {
        return evaluateAsBigDecimal(functionToken, ctx).doubleValue();
    }

    @Override
    public final BigDecimal evaluateAsBigDecimal(FunctionCall token, ExecutionContext ctx) {
        String functionName = this.functionName;

        Context context = Context.enter();

        try {
            // Optimization level -1 makes Rhino interpret the script instead of generating Java
            // bytecode.
            context.setOptimizationLevel(-1);
            // Set before the scope is built so that anything reading this static field during the
            // call sees this ctx. Because the field is static, it keeps whichever context was set
            // last.
            UserDefinedGlobalFunctions.context = ctx;

            ScriptableObject globalScope = ScriptScopeFactory.createScope(ctx, this.scriptBuffer);

            // The name is looked up in the scope, then in its prototype. If neither has it, fct
            // stays null and the call below throws inside the try, so it surfaces as a
            // CalculationException.
            Function fct = globalScope.has(functionName, globalScope)
                    ? (Function) globalScope.get(functionName, globalScope)
                    : null;

            if (fct == null && globalScope.getPrototype().has(functionName, globalScope)) {
                fct = (Function) globalScope.getPrototype().get(functionName, globalScope);
            }

            Object result = fct.call(context, globalScope, globalScope, token.arguments.toArray(new Object[0]));

            // The result passes through its JavaScript string form, so a NaN or Infinity result
            // gives a string that BigDecimal rejects, which also ends as a CalculationException.
            String resultStr = Context.toString(result);

            return new BigDecimal(resultStr);

        } catch (Exception jsException) {
            // Every exception from the script, lookup or conversion is rethrown as
            // CalculationException with the original as its cause.
            throw new CalculationException(jsException, 4);
        } finally {
            Context.exit();
        }
    }

    @Override
    public final boolean isVariadic() {
        return true;
    }

    @Override
    public final int getArgumentCount() {
        return this.argCount;
    }

    /**
     * Unlike evaluateAsBigDecimal, this evaluates scriptSource into the scope first and has no
     * catch, so script and lookup errors propagate unwrapped. Double.parseDouble accepts the
     * strings NaN and Infinity, so such results come back as those doubles.
     */
    public final double evaluateScript(FunctionCall token, ExecutionContext ctx) {
        Context context = Context.enter();

        try {
            context.setOptimizationLevel(-1);
            UserDefinedGlobalFunctions.context = ctx;

            ScriptableObject globalScope = ScriptScopeFactory.createScope(ctx, this.scriptBuffer);

            context.evaluateString(globalScope, scriptSource, "JavaScript", 1, null);
            Function fct = (Function) globalScope.get(functionName, globalScope);

            Object result = fct.call(context, globalScope, globalScope, token.arguments.toArray(new Object[0]));

            String resultStr = Context.toString(result);

            return Double.parseDouble(resultStr);

        } finally {
            Context.exit();
        }
    }

    /**
     * Runs the script in a fresh ExecutionContext and calls the function once with argCount
     * arguments. Each argument is 1.0 in DOUBLE mode or BigDecimal 1 otherwise, so argCount 3 in
     * DOUBLE mode passes [1.0, 1.0, 1.0]. The result is discarded, so a caller learns only whether
     * the call completes or throws.
     */
    public static void runWithSampleArgs(int argCount, String functionName, String scriptSource) {
        ExecutionContext ctx = ExecutionContext.newInstance();

        Context context = Context.enter();

        try {
            context.setOptimizationLevel(-1);
            UserDefinedGlobalFunctions.context = ctx;

            ScriptableObject globalScope = ScriptScopeFactory.createScope(ctx, null);

            context.evaluateString(globalScope, scriptSource, "JavaScript", 1, null);
            Function fct = (Function) globalScope.get(functionName, globalScope);

            Object[] args;
            if (argCount == 1) {
                args = new Object[1];

                if (ctx.getCalculationMode() == NumberType.DOUBLE) {
                    args[0] = 1.0;
                } else {
                    args[0] = new BigDecimal("1");
                }
            } else {
                args = new Object[argCount];
                for (int i = 0; i < argCount; i++) {
                    if (ctx.getCalculationMode() == NumberType.DOUBLE) {
                        args[i] = 1.0;
                    } else {
                        args[i] = new BigDecimal("1");
                    }
                }
            }

            fct.call(context, globalScope, globalScope, args);

        } finally {
            Context.exit();
        }
    }

}
