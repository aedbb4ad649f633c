package app.startup;

/** What an undo or redo step restores: the editor text, the caret position and the scroll position. */
public final class UndoEntry {
    public final String text;
    public final int selection;
    public final int scroll;

    public UndoEntry(String text, int selection, int scroll) {
        this.text = text;
        this.selection = selection;
        this.scroll = scroll;
    }
}
