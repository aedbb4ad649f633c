/*
 * Saves the editor text when the save flag is true and then always reports the flag through the
 * emitter. With no current note, a non-empty text becomes a new draft that is inserted. For an
 * existing note, the row is rewritten only when isChanged says the text differs. Before that
 * update the stored version is read, and a diff between the stored and new versions is stored as a
 * revision, after which the revisions for the note's external id are trimmed. Empty editor text is
 * never saved.
 */
package com.aldelio.notecal.ui.activity;

import android.text.TextUtils;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CursorPosition;

import java.io.IOException;

import reactive.ActivityAction;
import emitters.TaskEmitter;
import note.db.CalculationNoteDao;
import note.db.ChangelogDao;
import database.DatabaseHelper;
import app.util.CommonUtils;
import app.graphics.ViewHelper;

public final class NoteSaveTask implements ActivityAction {

    public final NoteSaveTask2 holder;
    /**
     * Unboxed at the if check, so it must not be null; false skips all database work and still
     * reports success with false.
     */
    public final Boolean save;

    public NoteSaveTask(final NoteSaveTask2 holder, final Boolean save) {
        this.holder = holder;
        this.save = save;
    }

    @Override
    public final void execute(final TaskEmitter emitter) {
        final NoteSaveTask2 holder = this.holder;
        final Boolean save = this.save;
        if (save) {
            try {
                final boolean empty = TextUtils.isEmpty(holder.activity.editFormulas.getText());
                final CalcNoteActivity activity = holder.activity;
                final CalculationNote calculationNote;
                // An empty editor writes nothing, even when the current note still holds text.
                if (!empty) {
                    final CalculationNote currentNote = activity.currentNote;
                    if (currentNote == null) {
                        calculationNote = new CalculationNote(CalculationNote.CalculationNoteType.DRAFT, activity.editFormulas.getText().toString());
                    } else if (currentNote.isChanged(activity.editFormulas.getText())) {
                        calculationNote = activity.currentNote;
                        calculationNote.setFormulas(activity.editFormulas.getText().toString());
                    } else {
                        calculationNote = null;
                    }
                } else {
                    calculationNote = null;
                }
                if (calculationNote != null) {
                    final DatabaseHelper helper = DatabaseHelper.INSTANCE;
                    final CalculationNoteDao calculationNoteDao = new CalculationNoteDao(helper);
                    // The cursor and scroll position are taken at save time, so reopening the note
                    // restores where editing stopped.
                    calculationNote.setCursorPosition(new CursorPosition(activity.editFormulas.getSelectionStart(), activity.scrollView.getScrollY()));
                    // A note without an id has never been stored and is inserted; a note with an
                    // id is updated in place.
                    if (calculationNote.getId() == null) {
                        calculationNoteDao.insert(calculationNote);
                    } else {
                        // The stored version is read before updateNote overwrites it; reading
                        // after the update would diff the note against itself.
                        final CalculationNote previousNote = calculationNoteDao.findById(calculationNote.getId());
                        calculationNoteDao.updateNote(calculationNote);
                        // Keep a revision of the change
                        try {
                            final byte[] encodeDiffPatch = CommonUtils.encodeDiffPatch(CommonUtils.diffNotes(previousNote, calculationNote));
                            // When the encoded patch is null, no revision is appended and nothing
                            // is trimmed.
                            if (encodeDiffPatch != null) {
                                final ChangelogDao changelogDao = new ChangelogDao(helper);
                                changelogDao.appendRevision(calculationNote, false, encodeDiffPatch);
                                changelogDao.trimRevisions(calculationNote.getExternalId());
                            }
                        } catch (IOException ex) {
                            // A failure while writing the revision is only logged. The note update
                            // has already happened and success is still reported.
                            ViewHelper.recordException2(ex);
                        }
                    }
                }
            } catch (Exception ex) {
                emitter.onError(ex);
                // Returning here keeps onSuccess from following onError for the same run.
                return;
            }
        }
        emitter.onSuccess(save);
    }
}
