package app.calc.ui;

/**
 * The widths in pixels of the split editor's three columns: line numbers, formulas, results.
 */
public final class ColumnWidths {

    public final int leftWidth;
    public final int editorWidth;
    public final int rightWidth;

    public ColumnWidths(int leftWidth, int editorWidth, int rightWidth) {
        this.leftWidth = leftWidth;
        this.editorWidth = editorWidth;
        this.rightWidth = rightWidth;
    }
}
