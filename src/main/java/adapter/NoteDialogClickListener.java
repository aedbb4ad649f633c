/*
 * Handles a button in the dialog for deleting a saved note. Mode 0 only dismisses the dialog. Any
 * other mode deletes the note's database row, stores a changelog revision that takes its formulas
 * to empty text, removes the entry from the SideMenuAdapter, and clears the editor if it shows the
 * same note. The casts require the owner's n field to hold a SavedNoteItem and its o field a
 * SideMenuAdapter.
 */
package adapter;

import android.content.DialogInterface;

import database.DatabaseHelper;
import note.db.CalculationNoteDao;
import note.db.ChangelogDao;
import app.util.CommonUtils;
import listeners.NoteEditorView;
import app.graphics.ViewHelper;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import java.io.IOException;
import java.lang.ref.Reference;

public final class NoteDialogClickListener implements DialogInterface.OnClickListener
{
    public final androidx.appcompat.widget.ModeClickListener owner;
	 public final int mode;
    
    public NoteDialogClickListener(androidx.appcompat.widget.ModeClickListener owner_, int mode)
    {
        this.mode = mode;
        owner = owner_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
		  switch (mode) {
			 case 0:
				 dialog.dismiss();
				 break;
				 
			 default:
			 {
                 CalculationNoteDao calculationNoteDao = new CalculationNoteDao(DatabaseHelper.INSTANCE);
                 // The note is loaded before it is deleted, so its formulas are still in memory to
                 // build the reverse patch afterwards.
                 CalculationNote calculationNote = calculationNoteDao.findById(((SavedNoteItem) owner.n).id);
                 if (calculationNote != null) {
                     calculationNoteDao.deleteNote(((SavedNoteItem) owner.n).id);
                     try {
                     	 byte[] reversePatch;
                     	 
                     	 // Diffing the old formulas against an empty string gives the change that
                     	 // the deletion made. When the encoded patch is null, no revision is
                     	 // stored.
                     	 reversePatch = CommonUtils.encodeDiffPatch(CommonUtils.diffFormulas(calculationNote.getFormulas(), ""));
                     	 if (reversePatch != null) {
                     	     ChangelogDao changelogDao = new ChangelogDao(DatabaseHelper.INSTANCE);
                     	     // The revision is appended first, then trimRevisions prunes the
                     	     // stored history for the note's external id.
                     	     changelogDao.appendRevision(calculationNote, true, reversePatch);
                             changelogDao.trimRevisions(calculationNote.getExternalId());
                     	 }
                     } catch (IOException e) {
                         // A failure to encode or store the revision is recorded and does not stop
                         // the menu update that follows.
                         ViewHelper.recordException2(e);
                     }
                 }
                 ((SideMenuAdapter) owner.o).remove((ListItem) owner.n);
                 // The entry has already been removed from the menu just above, even when no
                 // stored note was found for the id.
                 SideMenuAdapter adapter = (SideMenuAdapter) owner.o;

                 Reference<NoteEditorView> activityRef = adapter.activityRef;
                 // If there is no reference, or its activity has been collected, the editor is
                 // left alone.
                 if (activityRef != null) {
                     NoteEditorView activity = activityRef.get();
                     if (activity != null) {
                         CalculationNote note = ((CalcNoteActivity) activity).currentNote;
                         if ((note != null) && (owner.n instanceof SavedNoteItem)) {
                             Long er = note.getId();
                             Long melted = ((SavedNoteItem) owner.n).id;
                             // This is a null-safe id comparison: the editor is cleared only when
                             // its current note has the deleted id, and two null ids also count as
                             // a match.
                             if (er == null ? melted == null : er.equals(melted)) {
                                 ((CalcNoteActivity) activity).clearEditor(true);
                             }
                         }
                     }
                 }
				 break;
			 }
		  }
    }
}
