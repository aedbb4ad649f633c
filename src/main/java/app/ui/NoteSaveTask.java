/*
 * Writes the activity's editing note for a rename or duplicate action. Rename updates the note's
 * existing row, and duplicate inserts a new row. A draft is turned into a saved file first in
 * either case. The method then calls the emitter's a method, or its b method with any exception
 * thrown.
 */
package app.ui;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.activity.FileManagerActivity;

import note.db.CalculationNoteDao;
import database.DatabaseHelper;

public final class NoteSaveTask implements A5.CompletableOnSubscribeBridge {

    public final FileManagerActivity activity;

    public final int action;

    public NoteSaveTask(FileManagerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void j(J5.EmitterBridge emitter) {
        try {
            CalculationNoteDao noteDao = new CalculationNoteDao(DatabaseHelper.instance);
            // editingNote must be set before this runs. If it is null, the exception raised here
            // goes to emitter.b.
            if (this.action == R.id.action_rename && this.activity.editingNote.isDraft()) {
                this.activity.editingNote.setType(CalculationNote.CalculationNoteType.SAVED_FILE);
                noteDao.updateNote(this.activity.editingNote);
            } else if (this.action == R.id.action_rename && this.activity.editingNote.isFile()) {
                noteDao.updateNote(this.activity.editingNote);
            } else if (this.action == R.id.action_duplicate && this.activity.editingNote.isDraft()) {
                this.activity.editingNote.setType(CalculationNote.CalculationNoteType.SAVED_FILE);
                noteDao.insert(this.activity.editingNote);
            } else if (this.action == R.id.action_duplicate && this.activity.editingNote.isFile()) {
                noteDao.insert(this.activity.editingNote);
            }

            // Also reached when the action matches no branch, or when the note is neither a draft
            // nor a file; completion is then reported without any write.
            emitter.a();
        } catch (Exception e) {
            emitter.b(e);
        }
    }
}
