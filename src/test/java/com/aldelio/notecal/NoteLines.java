/*
 * Evaluates lines the way the editor does, outside the editor: evaluate walks the lines in order
 * through one ExecutionContext, so each stored result is visible to the lines after it. last
 * returns only the final shown string.
 */
package com.aldelio.notecal;

import android.text.TextUtils;

import app.calc.render.Expression;
import app.calc.render.NumberFormatter;
import app.calc.render.NumberType;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

/**
 * Test helper: evaluates note lines with the app's settings the way each editor line does
 * (CalculatorLine.recalculate, then formatResult); a line that fails shows "".
 */
final class NoteLines {

    private NoteLines() {
    }

    static void mode(NumberType mode) {
        AppPreferences.setValue(SettingKey.COMPUTATION_CALCULATION_MODE, mode);
    }

    static String[] evaluate(String... lines) {
        ExecutionContext ctx = ExecutionContext.newInstance();
        String[] shown = new String[lines.length];
        for (int i = 0; i < lines.length; i++) {
            int lineNumber = i + 1;
            String text = lines[i];
            Number result = null;
            boolean exponent = false;
            // Records the line with no result before evaluating, so an empty or failing line is
            // still recorded, with a null number.
            ctx.setResult(lineNumber, text, null);
            if (!TextUtils.isEmpty(text)) {
                try {
                    Expression e = new Expression(lineNumber, text, ctx);
                    exponent = e.isVolatile();
                    if (e.isRangeExpression()) {
                        // A range line such as "subtotal" takes its value from the context's
                        // summary of the lines above, not from its own text.
                        result = ctx.calculateSubtotal(lineNumber).getNumberResult();
                    } else if (ctx.getCalculationMode() == NumberType.DOUBLE) {
                        result = e.evaluateDouble();
                    } else {
                        result = e.evaluateDecimal();
                    }
                    // NaN counts as no result: it shows "" and is stored as null for later lines.
                    if (MathUtils.isNan(result)) {
                        result = null;
                    }
                    ctx.setResult(lineNumber, text, result);
                } catch (Exception e) {
                    // Any exception leaves the line showing "", with the null recorded above.
                    result = null;
                }
            }
            shown[i] = result == null ? "" : NumberFormatter.formatNumber(result, ctx, exponent);
        }
        return shown;
    }

    /** The shown result of the last line. */
    static String last(String... lines) {
        String[] shown = evaluate(lines);
        // With no lines the array is empty and this index throws.
        return shown[shown.length - 1];
    }
}
