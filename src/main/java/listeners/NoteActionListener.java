package listeners;

/**
 * The host of a dialog that changes notes (BulkRenameDialog); told when the change is done.
 */
public interface NoteActionListener {

    void onOperationComplete();
}
