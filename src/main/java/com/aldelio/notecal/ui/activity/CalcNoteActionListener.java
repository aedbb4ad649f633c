/*
 * Runs four unrelated callbacks through one stored target object, which each method casts to the
 * type it needs. onActivityResult treats the target as the function list screen and reloads its
 * adapter, while closeEditor and saveAndClose treat it as the function editor screen. execute
 * treats it as a PopupHelper whose owner is the note activity: it writes the open note's cursor
 * and scroll position straight into calculation_note, then loads the note with the helper's noteId
 * and hands it, or an error, to the emitter. onComplete does nothing.
 */
package com.aldelio.notecal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteStatement;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CursorPosition;
import com.aldelio.notecal.model.UserDefinedFunctionManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.io.FileNotFoundException;

import reactive.ActivityAction;
import emitters.TaskEmitter;
import note.db.CalculationNoteDao;
import database.DatabaseHelper;
import popup.PopupHelper;
import actions.NavigationItemListener;
import app.util.CommonUtils;

public final class CalcNoteActionListener implements ActivityAction, OnCompleteListener, NavigationItemListener, ActivityResultCallback {

    /**
     * Held as a plain Object because its real type depends on which callback the instance serves;
     * a target of the wrong type fails with ClassCastException at the cast, which execute catches
     * and reports to the emitter while the other methods let it propagate.
     */
    public final Object target;

    public CalcNoteActionListener(final Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(final Object o) {
        // Any result code other than RESULT_OK leaves the list as it is.
        if (((ActivityResult) o).getResultCode() != Activity.RESULT_OK) {
            return;
        }

        ((UserDefinedFunctionListPreferenceActivity) this.target).adapter.reload();
    }

    /**
     * Finishes without calling setResult, so the list screen's onActivityResult gets a code other
     * than RESULT_OK and keeps its list unchanged.
     */
    @Override
    public final void closeEditor() {
        ((UserDefinedFunctionEditorPreferenceActivity) this.target).finish();
    }

    @Override
    public final void saveAndClose() {
        final UserDefinedFunctionEditorPreferenceActivity userDefinedFunctionEditorPreferenceActivity = (UserDefinedFunctionEditorPreferenceActivity) this.target;
        // The function is saved before it is returned as the result, so the list that reloads on
        // RESULT_OK sees it.
        UserDefinedFunctionManager.save(userDefinedFunctionEditorPreferenceActivity.function);
        final Intent intent = new Intent();
        // The saved function travels back under EXTRA_FUNCTION, so the caller can read it from the
        // result intent.
        intent.putExtra(UserDefinedFunctionEditorPreferenceActivity.EXTRA_FUNCTION, userDefinedFunctionEditorPreferenceActivity.function);
        userDefinedFunctionEditorPreferenceActivity.setResult(Activity.RESULT_OK, intent);
        userDefinedFunctionEditorPreferenceActivity.finish();
    }

    @Override
    public final void execute(final TaskEmitter emitter) {
        final Object target = this.target;
        // The cast, the cursor update and the lookup all sit in this try, so any failure reaches
        // the emitter through onError instead of escaping to the caller.
        try {
            final DatabaseHelper helper = DatabaseHelper.INSTANCE;
            final CalculationNoteDao calculationNoteDao = new CalculationNoteDao(helper);
            final CalcNoteActivity activity = (CalcNoteActivity) ((PopupHelper) target).owner;
            // A note without an id has no row yet, so there is nothing to update; only stored
            // notes get their position written.
            if (activity.currentNote != null && activity.currentNote.getId() != null) {
                // Store the cursor position of the note that is being left
                final CursorPosition position = new CursorPosition(activity.editFormulas.getSelectionStart(), activity.scrollView.getScrollY());
                final long noteId = activity.currentNote.getId();
                // The values are bound as parameters: slot 1 takes the text form of the
                // CursorPosition and slot 2 takes the row id.
                final SQLiteStatement statement = helper.getWritableDatabase()
                        .compileStatement("UPDATE calculation_note SET cursor_position=? WHERE _id = ?");
                try {
                    statement.bindString(1, position.toString());
                    statement.bindLong(2, noteId);
                    statement.executeUpdateDelete();
                } finally {
                    // Runs whether the update succeeds or throws, so the compiled statement is
                    // released on both paths.
                    CommonUtils.closeQuietly(statement);
                }
            }
            // This read happens after the position write, so when the requested id is the note
            // being left, the row already holds its new cursor_position.
            final CalculationNote note = calculationNoteDao.findById(((PopupHelper) target).noteId);
            if (note == null) {
                // A missing row is not treated as an empty note; the emitter gets a
                // FileNotFoundException whose message carries the id, for example "Note id=42".
                emitter.onError(new FileNotFoundException("Note id=" + ((PopupHelper) target).noteId));
            } else {
                emitter.onSuccess(note);
            }
        }
        catch (Exception ex) {
            emitter.onError(ex);
        }
    }

    @Override
    public final void onComplete(final Task task) {
    }
}
