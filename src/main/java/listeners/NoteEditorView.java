package listeners;

/**
 * The screen that edits the current note, held by the side menu so a deleted note can be cleared
 * from its editor.
 */
public interface NoteEditorView {
}
