package calc;

import java.util.ArrayList;
import java.util.List;

import app.calc.render.Expression;
import app.calc.render.ExpressionResults;

/**
 * The evaluated lines of a note in double mode: for each line its text, its expression (null for
 * an empty or unreadable line) and its value, plus the summary total.
 */
public final class DoubleResult implements ExpressionResults {
    public final List<Object> lines;
    public final List<Object> expressions;
    public final List<Object> values;
    public Double total;

    public DoubleResult(int capacity) {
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
