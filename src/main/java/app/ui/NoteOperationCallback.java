/*
 * Observes the result of renaming or duplicating a note in the file manager. Both outcomes clear
 * the activity's editing note. Success reloads the notes; failure records a warning with its cause
 * and shows the matching error message.
 */
package app.ui;

import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.ui.activity.FileManagerActivity;

import app.graphics.ViewHelper;
import app.keypad2.Toasts;

public final class NoteOperationCallback implements A5.CompletableObserverBridge {

    public final FileManagerActivity activity;

    public final int action;

    public NoteOperationCallback(FileManagerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void b(C5.DisposableBridge subscription) {
    }

    @Override
    public void a() {
        this.activity.editingNote = null;
        this.activity.subscribeNotes();
    }

    @Override
    public void onError(Throwable throwable) {
        this.activity.editingNote = null;
        // For any action other than rename or duplicate, a failure only clears the editing note,
        // with no report and no message.
        if (this.action == R.id.action_rename) {
            ViewHelper.recordException2(new WarningException("Failed to rename a note", throwable));
            Toasts.showErrorRes(this.activity, R.string.msg_rename_failed);
        } else if (this.action == R.id.action_duplicate) {
            ViewHelper.recordException2(new WarningException("Failed to duplicate a note", throwable));
            Toasts.showErrorRes(this.activity, R.string.msg_duplicate_failed);
        }
    }
}
