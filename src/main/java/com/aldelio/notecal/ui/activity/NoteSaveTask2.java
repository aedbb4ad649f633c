/*
 * Bundles note-saving steps for CalcNoteActivity; which method runs depends on the interface the
 * caller uses. j writes currentNote to the database and logs a diff revision, and k reports
 * whether the stored note differs from the editor text. apply wraps a Boolean into a NoteSaveTask,
 * c shows the rating prompt or a save-failed toast, and onSuccess sends crash reports when given
 * true. Each database step reads the activity's currentNote and editor state at the moment it
 * runs.
 */
package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CursorPosition;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

import note.db.CalculationNoteDao;
import note.db.ChangelogDao;
import database.DatabaseHelper;
import app.graphics.ViewHelper;
import app.keypad2.Toasts;
import rating.AppRater;
import app.util.CommonUtils;

final public class NoteSaveTask2 implements A5.CompletableOnSubscribeBridge, A5.SingleOnSubscribeBridge, OnSuccessListener, E5.FunctionBridge, e.ActivityResultCallbackBridge
{
	final public CalcNoteActivity activity;

	/**
	 * Selects the branch of j: 0 saves currentNote with its formulas as they are, and any other
	 * value first copies the editor text into it.
	 */
	final public int kind;

	public NoteSaveTask2(CalcNoteActivity activity, int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public Object apply(Object object) {
        // Each call builds a new NoteSaveTask holding this object and the input cast to Boolean,
        // so a non-Boolean input throws here.
        return new O5.SingleCreateBridge(new NoteSaveTask(this, (Boolean)object), 0);
    }

	@Override
	public void c(Object object) {
        // true leads to AppRater.show, and false leads to the save-failed toast.
        if (((Boolean)object).booleanValue()) {
            AppRater.show();
            return;
        }
        Toasts.showErrorRes(this.activity, R.string.hint_save_failed);
    }

	@Override
	public void j(J5.EmitterBridge emitter) {
        int n = this.kind;
        CalcNoteActivity activity = this.activity;
        switch (n) {
            case 0: {
                try {
                    DatabaseHelper databaseHelper = DatabaseHelper.instance;
                    CalculationNoteDao calculationNoteDao = new CalculationNoteDao(databaseHelper);
                    // The selection start and scroll offset are stored in the note on every save.
                    CursorPosition cursorPosition = new CursorPosition(activity.editFormulas.getSelectionStart(), activity.scrollView.getScrollY());
                    activity.currentNote.setCursorPosition(cursorPosition);
                    // A note without an id is inserted, and no revision is logged for it.
                    if (activity.currentNote.getId() == null) {
                        calculationNoteDao.insert(activity.currentNote);
                    } else {
                        // The stored copy is read before the update, so the diff compares the old
                        // row with the new state.
                        CalculationNote calculationNote = calculationNoteDao.findById(activity.currentNote.getId());
                        calculationNoteDao.updateNote(activity.currentNote);
                        try {
                            // A null encoded diff means there is nothing to log. Otherwise a
                            // revision is appended and older ones are trimmed by the note's
                            // external id.
                            byte[] changes = CommonUtils.encodeDiffPatch(CommonUtils.diffNotes(calculationNote, activity.currentNote));
                            if (changes != null) {
                                ChangelogDao changelogDao = new ChangelogDao(databaseHelper);
                                changelogDao.appendRevision(activity.currentNote, false, changes);
                                changelogDao.trimRevisions(activity.currentNote.getExternalId());
                            }
                        }
                        catch (IOException exception) {
                            // A failure while building or writing the revision is only recorded,
                            // and the save still completes through the emitter's a.
                            ViewHelper.recordException(exception);
                        }
                    }
                    emitter.a();
                    return;
                }
                catch (Exception exception) {
                    // Any other failure, including one in insert or update, is handed to the
                    // emitter's b.
                    emitter.b(exception);
                    return;
                }
            }
            default: {
                try {
                    DatabaseHelper databaseHelper = DatabaseHelper.instance;
                    CalculationNoteDao calculationNoteDao = new CalculationNoteDao(databaseHelper);
                    // This branch never inserts. It reads the stored copy by currentNote's id
                    // before copying the editor text in and updating the row.
                    CalculationNote calculationNote = calculationNoteDao.findById(activity.currentNote.getId());
                    activity.currentNote.setFormulas(activity.editFormulas.getText().toString());
                    CursorPosition cursorPosition = new CursorPosition(activity.editFormulas.getSelectionStart(), activity.scrollView.getScrollY());
                    activity.currentNote.setCursorPosition(cursorPosition);
                    calculationNoteDao.updateNote(activity.currentNote);
                    try {
                        byte[] changes = CommonUtils.encodeDiffPatch(CommonUtils.diffNotes(calculationNote, activity.currentNote));
                        if (changes != null) {
                            ChangelogDao changelogDao = new ChangelogDao(databaseHelper);
                            changelogDao.appendRevision(activity.currentNote, false, changes);
                            changelogDao.trimRevisions(activity.currentNote.getExternalId());
                        }
                    }
                    catch (IOException exception) {
                        ViewHelper.recordException(exception);
                    }
                    emitter.a();
                    return;
                }
                catch (Exception exception) {
                    emitter.b(exception);
                    return;
                }
            }
        }
    }

	@Override
	public void k(J5.EmitterBridge emitter) {
        CalcNoteActivity activity = this.activity;
        try {
            CalculationNoteDao calculationNoteDao = new CalculationNoteDao(DatabaseHelper.instance);
            CalculationNote calculationNote = calculationNoteDao.findById(activity.currentNote.getId());
            // A missing stored note, like any exception below, answers false rather than failing.
            if (calculationNote == null) {
                emitter.c(Boolean.FALSE);
                return;
            }
            // The answer is the stored note's isChanged result against the current editor text.
            emitter.c(calculationNote.isChanged(activity.editFormulas.getText()));
            return;
        }
        catch (Exception exception) {
            emitter.c(Boolean.FALSE);
            return;
        }
    }

	@Override
	public void onSuccess(Object object) {
        // Only true sends reports. ViewHelper.reportDeviceInfo runs after the send attempt even
        // when that attempt throws.
        if (((Boolean)object).booleanValue()) {
            try {
                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                firebaseCrashlytics.sendUnsentReports();
            }
            catch (Exception exception) {
                // a failure to send the reports is ignored
            }
            finally {
                ViewHelper.reportDeviceInfo();
            }
        }
        return;
    }
}
