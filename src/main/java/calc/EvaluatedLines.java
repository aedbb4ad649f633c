package calc;

import java.util.ArrayList;
import java.util.List;

import app.calc.render.Expression;
import app.calc.render.ExpressionResults;

/**
 * The evaluated lines of a note: for each line its text, its expression (null for an empty or
 * unreadable line) and its value. DecimalResult and DoubleResult add the summary total.
 */
public abstract class EvaluatedLines implements ExpressionResults {
    public final List<Object> lines;
    public final List<Object> expressions;
    public final List<Object> values;

    protected EvaluatedLines(int capacity) {
        lines = new ArrayList<>(capacity);
        expressions = new ArrayList<>(capacity);
        values = new ArrayList<>(capacity);
    }

    @Override
    public Expression getExpression(int index) {
        return (Expression) expressions.get(index);
    }

    @Override
    public Number getAnswer(int index) {
        return (Number) values.get(index);
    }

    @Override
    public String getAnswerText(int index) {
        Number value = getAnswer(index);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public String getLine(int index) {
        return (String) lines.get(index);
    }

    @Override
    public int size2() {
        return lines.size();
    }
}
