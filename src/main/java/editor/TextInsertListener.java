package editor;

/**
 * A screen whose formula editor takes text from keypads and dialogs.
 */
public interface TextInsertListener extends ExpressionInsertListener {
    void replaceAllSelection(String text);

    /** Inserts the text and, if asked, moves the cursor one further. */
    void insertTextAndMove(String text, boolean moveCursor);

    /** Deletes the given number of characters left of the cursor (shifted one right if asked). */
    void deleteAroundCursor(int leftDeleteNum, boolean deleteRight);
}
