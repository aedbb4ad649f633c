package app.calc.render;

/**
 * Per-line access to a notebook's parsed expressions and their answers.
 */
public interface ExpressionResults {
  Expression getExpression(int lineNumber);

  Number getAnswer(int index);

  String getAnswerText(int index);

  int size2();

}
