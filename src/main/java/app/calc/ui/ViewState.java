/*
 * Mutable holder pairing a text with start and end positions.
 */
package app.calc.ui;

public final class ViewState {
    public String text;
    public int start;
    public int end;
}
