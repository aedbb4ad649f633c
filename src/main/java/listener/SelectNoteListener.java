package listener;

/**
 * Marks the host of FindFileDialog (the main screen), which opens the note picked there.
 */
public interface SelectNoteListener {
}
