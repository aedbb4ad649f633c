package com.aldelio.notecal.engine.function;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.tokenizer.LineReferenceToken;
import com.aldelio.notecal.engine.utils.MathUtils;

import app.calc.render.AngleUnit;
import invocation.FunctionCall;

public final class TrigLogRoundFunction extends BigDecimalFunction {

    /**
     * Case selector for evaluateAsDouble, set from the table in BuiltInFunctions. Any value
     * without its own case runs nper.
     */
    public final int functionIndex;

    public TrigLogRoundFunction(String name, int argumentCount, int functionIndex) {
        super(name, argumentCount);
        this.functionIndex = functionIndex;
    }

    @Override
    public final double evaluateAsDouble(FunctionCall token, ExecutionContext ctx) {
        return switch (functionIndex) {
            case 0 -> Math.log(token.evaluateArgument(ctx));
            // Log base 2 is computed as ln(x) / ln(2). For 8 this is about 2.0794 / 0.6931 = 3,
            // subject to floating-point rounding.
            case 1 -> Math.log(token.evaluateArgument(ctx)) / Math.log(2.0);
            case 2 -> Math.log10(token.evaluateArgument(ctx));
            case 3 -> Math.sqrt(token.evaluateArgument(ctx));
            case 4 -> Math.cbrt(token.evaluateArgument(ctx));
            case 5 -> Math.floor(token.evaluateArgument(ctx));
            case 6 -> Math.ceil(token.evaluateArgument(ctx));
            // pow reads both arguments by position instead of through evaluateArgument: the first
            // is the base and the second is the exponent.
            case 7 -> Math.pow(BuiltInFunctions.toDouble(ctx, token.arguments.get(0)),
                    BuiltInFunctions.toDouble(ctx, token.arguments.get(1)));
            case 8 -> Math.exp(token.evaluateArgument(ctx));
            // Math.round returns a long, which is widened back to double, and it rounds halves
            // toward positive infinity: 2.5 gives 3.0 and -2.5 gives -2.0.
            case 9 -> Math.round(token.evaluateArgument(ctx));
            // sin converts its input to radians according to the current mode: degrees go through
            // Math.toRadians, gradians through MathUtils.gradianToRadian, and any other mode is
            // taken as radians already. cos at case 21 follows the same pattern.
            case 10 -> {
                // sin
                if (ctx.getTrigonometryMode() == AngleUnit.DEGREES) {
                    yield Math.sin(Math.toRadians(token.evaluateArgument(ctx)));
                } else if (ctx.getTrigonometryMode() == AngleUnit.GRADIANS) {
                    yield Math.sin(MathUtils.gradianToRadian(token.evaluateArgument(ctx)));
                } else {
                    yield Math.sin(token.evaluateArgument(ctx));
                }
            }
            // The three rounding cases share one rule: the scale must pass MathUtils.isInteger. A
            // scale of 2.0 is accepted and cast to 2, while 2.5 throws IllegalArgumentException
            // before any rounding happens.
            case 11 -> { // roundUpFunction
                double value = BuiltInFunctions.toDouble(ctx, token.arguments.get(0));
                double scale = BuiltInFunctions.toDouble(ctx, token.arguments.get(1));
                if (!MathUtils.isInteger(scale)) {
                    throw new IllegalArgumentException("Scale must be an integer");
                }
                yield MathUtils.roundUp(value, (int) scale);
            }
            case 12 -> { // roundDownFunction
                double value = BuiltInFunctions.toDouble(ctx, token.arguments.get(0));
                double scale = BuiltInFunctions.toDouble(ctx, token.arguments.get(1));
                if (!MathUtils.isInteger(scale)) {
                    throw new IllegalArgumentException("Scale must be an integer");
                }
                yield MathUtils.roundDown(value, (int) scale);
            }
            case 13 -> { // roundHalfUpFunction
                double value = BuiltInFunctions.toDouble(ctx, token.arguments.get(0));
                double scale = BuiltInFunctions.toDouble(ctx, token.arguments.get(1));
                if (!MathUtils.isInteger(scale)) {
                    throw new IllegalArgumentException("Scale must be an integer");
                }
                yield MathUtils.roundHalfUp(value, (int) scale);
            }
            case 14 -> Math.abs(token.evaluateArgument(ctx));
            // sum, avg, max, min, var, stdev and median all take the list from collectArguments,
            // which includes every line in a range that has a result, subtotals included.
            case 15 -> MathUtils.sum(BuiltInFunctions.collectArguments(token, ctx));
            case 16 -> MathUtils.avg(BuiltInFunctions.collectArguments(token, ctx));
            case 17 -> {
                if (token.arguments.size() != 2) {
                    throw new IllegalArgumentException("all arguments must be line reference");
                } else {
                    Object arg1 = token.arguments.get(0);
                    Object arg2 = token.arguments.get(1);

                    if (arg1 instanceof LineReferenceToken && arg2 instanceof LineReferenceToken) {
                        int lineIndex1 = ((LineReferenceToken) arg1).lineIndex;
                        int lineIndex2 = ((LineReferenceToken) arg2).lineIndex;

                        if (lineIndex1 > lineIndex2) {
                            int tmp = lineIndex1;
                            lineIndex1 = lineIndex2;
                            lineIndex2 = tmp;
                        }

                        int count = 0;
                        for (int i = lineIndex1; i <= lineIndex2; i++) {
                            if (ctx.hasResult(i) && !ctx.isSubtotal(i) && !ctx.isAssignment(i) &&
                                    !ctx.isIntermediateExpression(i)) {
                                count++;
                            }
                        }
                        yield count;
                    } else {
                        throw new IllegalArgumentException("all arguments must be line reference");
                    }
                }
            }
            case 18 -> MathUtils.max(BuiltInFunctions.collectArguments(token, ctx));
            case 19 -> MathUtils.min(BuiltInFunctions.collectArguments(token, ctx));
            case 20 -> MathUtils.var(BuiltInFunctions.collectArguments(token, ctx));
            case 21 -> {
                // cos
                if (ctx.getTrigonometryMode() == AngleUnit.DEGREES) {
                    yield Math.cos(Math.toRadians(token.evaluateArgument(ctx)));
                } else if (ctx.getTrigonometryMode() == AngleUnit.GRADIANS) {
                    yield Math.cos(MathUtils.gradianToRadian(token.evaluateArgument(ctx)));
                } else {
                    yield Math.cos(token.evaluateArgument(ctx));
                }
            }
            case 22 -> MathUtils.stdev(BuiltInFunctions.collectArguments(token, ctx));
            case 23 -> MathUtils.median(BuiltInFunctions.collectArguments(token, ctx));
            // The financial cases truncate count-like arguments with an int cast, so 12.9 becomes
            // 12. Trailing optional arguments default to 0.0 or 0 when token.hasArgument reports
            // them absent.
            case 24 -> // pmt (finance)
                    MathUtils.pmt(BuiltInFunctions.toDouble(ctx, token.arguments.get(0)),
                            (int) BuiltInFunctions.toDouble(ctx, token.arguments.get(1)),
                            BuiltInFunctions.toDouble(ctx, token.arguments.get(2)),
                            token.hasArgument(3) ? BuiltInFunctions.toDouble(ctx, token.arguments.get(3)) : 0.0,
                            token.hasArgument(4) ? (int) BuiltInFunctions.toDouble(ctx, token.arguments.get(4)) : 0);
            // ipmt and ppmt take an extra integer argument at position 2, which shifts their
            // optional arguments to positions 4 and 5.
            case 25 -> // ipmt (finance)
                    MathUtils.ipmt(BuiltInFunctions.toDouble(ctx, token.arguments.get(0)),
                            (int) BuiltInFunctions.toDouble(ctx, token.arguments.get(1)),
                            (int) BuiltInFunctions.toDouble(ctx, token.arguments.get(2)),
                            BuiltInFunctions.toDouble(ctx, token.arguments.get(3)),
                            token.hasArgument(4) ? BuiltInFunctions.toDouble(ctx, token.arguments.get(4)) : 0.0,
                            token.hasArgument(5) ? (int) BuiltInFunctions.toDouble(ctx, token.arguments.get(5)) : 0);
            case 26 -> // ppmt (finance)
                    MathUtils.ppmt(BuiltInFunctions.toDouble(ctx, token.arguments.get(0)),
                            (int) BuiltInFunctions.toDouble(ctx, token.arguments.get(1)),
                            (int) BuiltInFunctions.toDouble(ctx, token.arguments.get(2)),
                            BuiltInFunctions.toDouble(ctx, token.arguments.get(3)),
                            token.hasArgument(4) ? BuiltInFunctions.toDouble(ctx, token.arguments.get(4)) : 0.0,
                            token.hasArgument(5) ? (int) BuiltInFunctions.toDouble(ctx, token.arguments.get(5)) : 0);
            case 27 -> // fv (finance)
                    MathUtils.fv(BuiltInFunctions.toDouble(ctx, token.arguments.get(0)),
                            (int) BuiltInFunctions.toDouble(ctx, token.arguments.get(1)),
                            BuiltInFunctions.toDouble(ctx, token.arguments.get(2)),
                            token.hasArgument(3) ? BuiltInFunctions.toDouble(ctx, token.arguments.get(3)) : 0.0,
                            token.hasArgument(4) ? (int) BuiltInFunctions.toDouble(ctx, token.arguments.get(4)) : 0);
            case 28 -> // pv (finance)
                    MathUtils.pv(BuiltInFunctions.toDouble(ctx, token.arguments.get(0)),
                            (int) BuiltInFunctions.toDouble(ctx, token.arguments.get(1)),
                            BuiltInFunctions.toDouble(ctx, token.arguments.get(2)),
                            token.hasArgument(3) ? BuiltInFunctions.toDouble(ctx, token.arguments.get(3)) : 0.0,
                            token.hasArgument(4) ? (int) BuiltInFunctions.toDouble(ctx, token.arguments.get(4)) : 0);
            // default catches index 29 and any other unlisted value, all computed as nper. Unlike
            // in pmt, fv and pv, the second argument is passed here without an int cast.
            default -> // 29 nper (finance)
                MathUtils.nper(BuiltInFunctions.toDouble(ctx, token.arguments.get(0)),
                        BuiltInFunctions.toDouble(ctx, token.arguments.get(1)),
                        BuiltInFunctions.toDouble(ctx, token.arguments.get(2)),
                        token.hasArgument(3) ? BuiltInFunctions.toDouble(ctx, token.arguments.get(3)) : 0.0,
                        token.hasArgument(4) ? (int) BuiltInFunctions.toDouble(ctx, token.arguments.get(4)) : 0);
        };
    }

}
