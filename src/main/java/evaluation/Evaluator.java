/*
 * Splits a note into lines and evaluates them top to bottom against one shared ExecutionContext,
 * storing each line's result there before the next line is parsed. The returned ExpressionResults
 * reads expressions, answers and line texts by index from arrays filled in that single pass.
 */
package evaluation;

import android.text.TextUtils;

import app.calc.render.Expression;
import app.calc.render.ExpressionResults;
import app.calc.render.NumberFormatter;
import app.calc.render.NumberType;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

/**
 * Evaluates every line of a note in order, as the editor does line by line, so that later lines
 * can refer to earlier results. Indexes of the returned results start at 0 (line 1).
 */
public final class Evaluator {

    private Evaluator() {
    }

    public static ExpressionResults evaluate(final ExecutionContext context, String formulas) {
        // The -1 limit keeps trailing empty lines, so "1+1\n" gives two lines, the second empty; a
        // null note gives zero lines.
        final String[] lines = formulas == null ? new String[0] : formulas.split("\n", -1);
        final Expression[] expressions = new Expression[lines.length];
        final Number[] answers = new Number[lines.length];
        for (int i = 0; i < lines.length; i++) {
            int lineNumber = i + 1;
            String text = lines[i];
            // Records the line as having no result first, so an empty, failing or NaN line leaves
            // null for later references instead of an earlier value.
            context.setResult(lineNumber, text, null);
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            try {
                Expression expression = new Expression(lineNumber, text, context);
                expressions[i] = expression;
                Number result = null;
                // Subtotal lines take their value from the lines above them.
                if (expression.isRangeExpression()) {
                    result = context.calculateSubtotal(lineNumber).getNumberResult();
                } else if (context.getCalculationMode() == NumberType.DOUBLE) {
                    result = expression.evaluateDouble();
                } else if (context.getCalculationMode() == NumberType.BIG_DECIMAL) {
                    result = expression.evaluateDecimal();
                }
                // A NaN result is treated as no answer; a calculation mode other than the two
                // handled also leaves result null.
                if (MathUtils.isNan(result)) {
                    result = null;
                }
                answers[i] = result;
                context.setResult(lineNumber, text, result);
            } catch (Exception e) {
                // a line that does not evaluate has no answer
            }
        }
        return new ExpressionResults() {
            @Override
            public Expression getExpression(int index) {
                return expressions[index];
            }

            @Override
            public Number getAnswer(int index) {
                return answers[index];
            }

            @Override
            public String getAnswerText(int index) {
                if (answers[index] == null) {
                    return null;
                }
                // An answer is only stored after its expression, so expressions[index] is never
                // null here.
                return NumberFormatter.formatNumber(answers[index], context, expressions[index].isVolatile());
            }

            @Override
            public String getLine(int index) {
                return lines[index];
            }

            @Override
            public int size2() {
                return lines.length;
            }
        };
    }
}
