package popup;

/**
 * What a note loading task needs to know: the screen that asked (owner) and the note's id.
 */
public final class PopupHelper {

    public final Object owner;
    public final Long noteId;

    public PopupHelper(Object owner, Long noteId) {
        this.owner = owner;
        this.noteId = noteId;
    }
}
