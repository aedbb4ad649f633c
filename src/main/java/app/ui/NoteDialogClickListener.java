/*
 * Handles dialog button clicks for CalcNoteActivity, with the behaviour chosen by an integer mode
 * given at construction. Modes 1 and 3 just dismiss. Mode 2 deletes the current note and records
 * the deletion in its changelog. Unknown modes dismiss and finish the activity.
 */
package app.ui;

import android.content.DialogInterface;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import app.graphics.ViewHelper;
import database.DatabaseHelper;
import app.util.CommonUtils;
import note.db.CalculationNoteDao;
import note.db.ChangelogDao;

import java.io.IOException;

public final class NoteDialogClickListener implements DialogInterface.OnClickListener {

  public final int mode;
  public final CalcNoteActivity activity;

  public NoteDialogClickListener(CalcNoteActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (mode) {
      case 0:
        // Mode 0 dismisses only on the negative button; other buttons do nothing here.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
          dialog.dismiss();
        }
        break;
      case 1:
        dialog.dismiss();
        break;
      case 2:
        if (activity.currentNote != null) {
          DatabaseHelper dbHelper = DatabaseHelper.instance;
          CalculationNoteDao calculationNoteDao = new CalculationNoteDao(dbHelper);

          // The note is read again from the database, so the diff starts from its stored formulas.
          // If it is no longer stored, the delete and the changelog entry are skipped.
          CalculationNote current = calculationNoteDao.findById(activity.currentNote.getId());
          if (current != null) {
            calculationNoteDao.deleteNote(activity.currentNote.getId());

            try {
              // Diffing against an empty string records the removal of every formula as a
              // revision. A null patch writes nothing, and an IOException is only recorded, so the
              // editor is still cleared.
              byte[] diffPatch = CommonUtils.encodeDiffPatch(CommonUtils.diffFormulas(current.getFormulas(), ""));
              if (diffPatch != null) {
                ChangelogDao changelogDao = new ChangelogDao(dbHelper);
                changelogDao.appendRevision(activity.currentNote, true, diffPatch);
                changelogDao.trimRevisions(activity.currentNote.getExternalId());
              }
            } catch (IOException e) {
              ViewHelper.recordException(e);
            }
          }
        }
        // Runs even when no note was open or none was deleted.
        activity.clearEditor(true);
        activity.loadAppConfig();
        break;
      case 3:
        dialog.dismiss();
        break;
      default:
        dialog.dismiss();
        this.activity.finish();
        break;
    }
  }
}
