package app.keypad2;

/**
 * A view that highlights the editor's caret row (UnderlineTextView); CalculatorEditText tells it
 * the new row.
 */
public interface CaretRowChangeListener {
}
