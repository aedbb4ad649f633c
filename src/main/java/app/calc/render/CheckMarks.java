/*
 * Holds one-character strings for a checked and an unchecked box mark, built once when the class
 * loads.
 */
package app.calc.render;

public abstract class CheckMarks {

  public static final String CHECKED_MARK;
  public static final String UNCHECKED_MARK;

  static {
    CHECKED_MARK = String.valueOf('\u2611');
    UNCHECKED_MARK = String.valueOf('\u2610');
  }
}
