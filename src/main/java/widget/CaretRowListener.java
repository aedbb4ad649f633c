package widget;

/**
 * Told the row the editor's caret is on, to highlight that row.
 */
public interface CaretRowListener {
    void onCaretRowChanged(int caretRow);
}
