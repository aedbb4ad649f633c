/*
 * Exports every saved-file note when its preference is clicked. It reads each calculation_note row
 * whose type equals SAVED_FILE's id, newest modification first, rebuilds a CalculationNote for
 * each row and passes the list to CommonUtils.exportNotesToFile. With no rows it shows a warning
 * toast instead, and the click counts as handled either way.
 */
package app.keypad;

import android.database.Cursor;

import androidx.preference.Preference;

import database.DatabaseHelper;
import app.keypad2.Toasts;
import app.util.CommonUtils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CursorPosition;
import com.aldelio.notecal.ui.fragment.PreferenceBackupFragment;

import java.util.ArrayList;

public final class SavedFileListClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceBackupFragment fragment;

    public SavedFileListClickListener(PreferenceBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        CalculationNote.CalculationNoteType type = CalculationNote.CalculationNoteType.SAVED_FILE;
        // The getter indexes below follow the order of this SELECT list (0 _id through 6
        // modification_time), so reordering the columns means changing every index.
        Cursor cursor = DatabaseHelper.instance.getReadableDatabase().rawQuery("SELECT _id, title, formulas, external_id, cursor_position, creation_time, modification_time FROM calculation_note WHERE type = ? ORDER BY modification_time DESC", new String[]{String.valueOf(type.getId())});
        ArrayList<CalculationNote> notes = new ArrayList<>();

        try {
            // moveToFirst returns false on an empty result, so the body never runs and the list
            // stays empty.
            for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // title, formulas and external_id may be SQL NULL and then become Java null.
                // cursor_position is read without that check and goes straight to
                // CursorPosition.fromString.
                String title = cursor.isNull(1) ? null : cursor.getString(1);
                String formulas = cursor.isNull(2) ? null : cursor.getString(2);
                String external_id = cursor.isNull(3) ? null : cursor.getString(3);
                String cursor_position = cursor.getString(4);
                long creation_time = cursor.getLong(5);
                long modification_time = cursor.getLong(6);
                CalculationNote note = new CalculationNote(type, formulas);
                note.setId(id);
                note.setTitle(title);
                note.setExternalId(external_id);
                note.setCursorPosition(CursorPosition.fromString(cursor_position));
                note.setCreationTime(creation_time);
                note.setModificationTime(modification_time);
                notes.add(note);
            }
        } finally {
            // The cursor is closed even when a row fails to convert. That exception then leaves
            // the method before any toast or export.
            CommonUtils.closeCursorQuietly(cursor);
        }

        if (notes.isEmpty()) {
            Toasts.showWarningRes(this.fragment.getActivity(), R.string.message_no_saved_file);
            return true;
        } else {
            CommonUtils.exportNotesToFile(notes, this.fragment.getActivity());
            return true;
        }
    }
}
