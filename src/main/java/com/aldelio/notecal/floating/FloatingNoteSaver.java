/*
 * Saves the floating calculator's formula text to the database as a completable task. An empty
 * editor saves nothing. Without a current note, a new draft note is created from the text. A
 * current note is saved only when its text has changed. A note without an id is inserted. A note
 * that already has an id is updated, and a diff against the stored copy is appended as a revision,
 * after which the revision history is trimmed.
 */
package com.aldelio.notecal.floating;

import reactive.CompletableTask;

import io.reactivex.CompletableEmitter;

import database.DatabaseHelper;

import note.db.CalculationNoteDao;
import note.db.ChangelogDao;

import app.util.CommonUtils;

import app.graphics.ViewHelper;

import android.text.TextUtils;

import com.aldelio.notecal.model.CalculationNote;

import java.io.IOException;

public class FloatingNoteSaver implements CompletableTask {

    public final FloatingCalculatorView calculatorView;

    public FloatingNoteSaver(FloatingCalculatorView calculatorView) {
        this.calculatorView = calculatorView;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        final FloatingCalculatorView calc = this.calculatorView;
        try {
            CalculationNote saveNote = null;

            // Empty text saves nothing but still completes normally.
            if (! TextUtils.isEmpty(calc.editFormulas.getText())) {
                if (calc.note == null) {
                    CalculationNote note = new CalculationNote(CalculationNote.CalculationNoteType.DRAFT, calc.editFormulas.getText().toString());
                    saveNote = note;
                } else {
                    // Unchanged text keeps saveNote null, so no database write happens.
                    if (calc.note.isChanged(calc.editFormulas.getText())) {
                        saveNote = calc.note;
                        saveNote.setFormulas(calc.editFormulas.getText().toString());
                    }
                }
            }

            if (saveNote != null) {
                final DatabaseHelper connection = DatabaseHelper.instance;
                final CalculationNoteDao calculationNoteDao = new CalculationNoteDao(connection);

                // A null id means the note has never been stored.
                if (saveNote.getId() == null) {
                    // 新規保存
                    calculationNoteDao.insert(saveNote);
                } else {
                    // 上書き保存
                    CalculationNote prvNote = calculationNoteDao.findById(saveNote.getId());
                    // The stored copy is read before this overwrite, so the diff compares the old
                    // text with the new one.
                    calculationNoteDao.updateNote(saveNote);

                    try {
                        final byte[] patchBytes = CommonUtils.encodeDiffPatch(CommonUtils.diffNotes(prvNote, saveNote));
                        // A null patch means no revision row is written.
                        if (patchBytes != null) {
                            final ChangelogDao changelogDao = new ChangelogDao(connection);
                            changelogDao.appendRevision(saveNote, false, patchBytes);
                            // Trimming follows the append, so the new revision is counted when old
                            // ones are cut.
                            changelogDao.trimRevisions(saveNote.getExternalId());
                        }
                    } catch (IOException e) {
                        // A failed diff is only recorded; the update has already been written and
                        // the task still completes.
                        ViewHelper.recordException(e);
                    }
                }
            }

            emitter.onComplete();
        } catch (Exception e) {
            // Any other failure, including a database error, ends the task through onError instead
            // of throwing to the caller.
            emitter.onError(e);
        }
    }
}
