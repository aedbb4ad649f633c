package app.calc.render;

/**
 * Per-line access to a notebook's parsed expressions and their answers.
 */
public interface ExpressionResults {
  Expression getExpression(int lineNumber);

  Number getAnswer(int index);

  String getAnswerText(int index);

  int size2();

  /**
   * The text of the line at index, as written.
   */
  String getLine(int index);

  /**
   * The number of lines, as the share dialog counts them.
   */
  default int lineCount() {
    return size2();
  }

  /**
   * The answer of the line at index, or null when it has none.
   */
  default Number getResult(int index) {
    return getAnswer(index);
  }

}
