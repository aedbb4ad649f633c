/*
 * Reloads the given note's stored copy and emits either that copy or the given note updated with
 * stored fields. A note without an id is emitted as it is, with no database access. A missing
 * stored copy for a given id, and any database error, are handed to the emitter's b.
 */
package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.model.CalculationNote;

import java.io.FileNotFoundException;

import note.db.CalculationNoteDao;
import database.DatabaseHelper;

final public class NoteReloader implements A5.SingleOnSubscribeBridge
{
	final public CalcNoteActivity activity;

	final public CalculationNote note;

	public NoteReloader(CalcNoteActivity activity, CalculationNote note)
	{
		this.activity = activity;
		this.note = note;
	}

	@Override
	public void k(J5.EmitterBridge emitter) {
        CalcNoteActivity activity = this.activity;
        CalculationNote note = this.note;
        if (note.getId() == null) {
            emitter.c(note);
            return;
        }
        try {
            DatabaseHelper databaseHelper = DatabaseHelper.instance;
            CalculationNoteDao calculationNoteDao = new CalculationNoteDao(databaseHelper);
            CalculationNote calculationNote = calculationNoteDao.findById(note.getId());
            if (calculationNote == null) {
                emitter.b(new FileNotFoundException("Note id=" + note.getId()));
                return;
            }
            // A stored copy with a later modification time wins: its formulas replace the editor
            // text and it is emitted instead. For example, a given time of 100 against a stored
            // 200 reloads, while equal times or a null given time keep the given note.
            if (note.getModificationTime() != null && note.getModificationTime() < calculationNote.getModificationTime()) {
                // Undo recording is paused around setText so the reload does not become an
                // undoable edit.
                activity.editorController.undoManager.setPausing(true);
                activity.editFormulas.setText((CharSequence)calculationNote.getFormulas());
                activity.editorController.undoManager.setPausing(false);
                emitter.c(calculationNote);
                return;
            }
            // Otherwise the given note keeps its own formulas but takes the stored type. It takes
            // the stored title only when the stored note is a file.
            note.setType(calculationNote.getType());
            if (calculationNote.isFile()) {
                note.setTitle(calculationNote.getTitle());
            }
            emitter.c(note);
            return;
        }
        catch (Exception exception) {
            emitter.b(exception);
            return;
        }
    }
}
