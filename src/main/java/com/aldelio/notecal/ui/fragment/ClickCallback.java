/*
 * call does the work and returns a count, which the Rx chain delivers to onNext. The mode decides
 * both what call does and what the observer does with the result. Mode 1 reads the notes and their
 * title editors from the DialogShowListener in owner.target, and any other mode takes the backup
 * path. Success dismisses the dialog held in owner.payload. An error leaves the dialog open and
 * shows a toast through the activity found by activity().
 */
package com.aldelio.notecal.ui.fragment;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.drive.DriveSyncClient;
import app.keypad.BackupPreferenceHandler;
import app.keypad.DialogShowListener;
import app.keypad.DialogShowListener2;
import app.keypad.MultiClickListener;
import app.keypad2.TitleEditLayout;
import app.keypad2.Toasts;
import app.util.CommonUtils;
import database.DatabaseHelper;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import listeners.NoteActionListener;
import note.db.CalculationNoteDao;

/**
 * The background work of a MultiClickListener and what follows it on the main thread. Mode 1
 * saves the titles typed in BulkRenameDialog, then closes it and tells its host. Mode 2 sends the
 * notes not yet backed up to the cloud drive plugin and marks them backed up, then closes the
 * agreement dialog.
 */
public final class ClickCallback implements Callable<Object>, Observer<Object> {

    public final MultiClickListener owner;
    public final int mode;

    public ClickCallback(MultiClickListener owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public Object call() throws Exception {
        CalculationNoteDao dao = new CalculationNoteDao(DatabaseHelper.instance);
        if (mode == 1) {
            DialogShowListener listener = (DialogShowListener) owner.target;
            List<CalculationNote> notes = (List<CalculationNote>) listener.arg1;
            // Editors are matched to notes by index, so there must be at least one editor for each
            // note.
            List<TitleEditLayout> editors = (List<TitleEditLayout>) listener.arg2;
            int renamed = 0;
            for (int i = 0; i < notes.size(); i++) {
                CalculationNote note = notes.get(i);
                String title = editors.get(i).getNewTitle();
                // A saved file is compared with its title and a draft with its draft title.
                // Example: a draft whose draft title equals the typed text is skipped.
                String oldTitle = note.isFile() ? note.getTitle() : note.getDraftTitle();
                // Empty or unchanged titles leave the note as it is.
                if (TextUtils.isEmpty(title) || TextUtils.equals(title, oldTitle)) {
                    continue;
                }
                note.setTitle(title);
                // Renaming a draft turns it into a saved file.
                if (note.isDraft()) {
                    note.setType(CalculationNote.CalculationNoteType.SAVED_FILE);
                }
                dao.updateNote(note);
                renamed++;
            }
            // Counts only the notes that were written, not the ones skipped.
            return renamed;
        }
        // Any mode other than 1 runs this backup path.
        ArrayList<CalculationNote> notes = dao.findUnbackedUp();
        DriveSyncClient client = DriveSyncClient.getInstance();
        for (CalculationNote note : notes) {
            // If the upload throws, the loop stops. Notes already sent stay marked as backed up,
            // and the rest remain unmarked.
            client.replaceRemoteNote(note);
            // Marked as backed up with the update that MigrateJob makes.
            SQLiteStatement statement = dao.helper.getWritableDatabase()
                    .compileStatement("UPDATE calculation_note SET backedup=1 WHERE _id = ?");
            // The statement is compiled for each note and closed before the next one, even when
            // the update throws.
            try {
                statement.bindLong(1, note.getId());
                statement.executeUpdateDelete();
            } finally {
                CommonUtils.closeQuietly(statement);
            }
        }
        // The number of notes found; once the loop ends, every one of them has been sent and
        // marked.
        return notes.size();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object result) {
        ((DialogInterface) owner.payload).dismiss();
        // The dialog has already been dismissed in both modes. Only a rename also notifies the
        // dialog's listener, which may be missing or no longer available.
        if (mode == 1) {
            BulkRenameDialog dialog = (BulkRenameDialog) ((DialogShowListener) owner.target).owner;
            if (dialog.listenerRef != null) {
                NoteActionListener listener = dialog.listenerRef.get();
                if (listener != null) {
                    listener.onOperationComplete();
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        FragmentActivity activity = activity();
        if (activity != null) {
            // The dialog is not dismissed on error, so the user can try again from it. No toast is
            // shown when the fragment has left its activity.
            Toasts.showErrorRes(activity, mode == 1 ? R.string.msg_rename_failed : R.string.notes_msg_cloud_backup_failed);
        }
    }

    @Override
    public void onComplete() {
    }

    public FragmentActivity activity() {
        if (mode == 1) {
            // For a rename the fragment is the dialog behind the DialogShowListener; for a backup
            // it is the fragment of the BackupPreferenceHandler.
            return ((DialogShowListener) owner.target).owner.getActivity();
        }
        return ((BackupPreferenceHandler) ((DialogShowListener2) owner.target).owner).fragment.getActivity();
    }
}
