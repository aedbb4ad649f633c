/*
 * Handles a button in the file manager's delete dialog. An instance built with 0 only dismisses
 * the dialog. Any other value gathers the notes in the listed entries that are marked deleted,
 * removes every changelog row whose external id matches one of them in a single SQL statement, and
 * then has the activity reload its notes.
 */
package app.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.activity.FileManagerActivity;
import com.aldelio.notecal.ui.activity.FileManagerAdapter;

import database.DatabaseHelper;
import support.FormatKey;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class ChangelogDeleteListener implements DialogInterface.OnClickListener {

    public final FileManagerActivity activity;

    public final int which;

    public ChangelogDeleteListener(FileManagerActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Branches on the value given to the constructor, not on the which argument Android
        // passes, so one class serves both the cancel and the confirm button.
        switch (this.which) {
        case 0:
            dialog.dismiss();
            return;

        default:
  
            List<String> deletedExternalIds = new ArrayList();
            FileManagerAdapter adapter = this.activity.adapter;
            List<CalculationNote> deletedNotes = new ArrayList();

            // Only the note inside each adapter entry is checked. When no note is deleted, the id
            // list stays empty and the database is never touched.
            for (FormatKey key : adapter.items) {
                if (((CalculationNote) key.note).isDeleted()) {
                    deletedNotes.add((CalculationNote) key.note);
                }
            }

            for (CalculationNote note : deletedNotes) {
                deletedExternalIds.add(note.getExternalId());
            }

            SQLiteOpenHelper helper = DatabaseHelper.instance;
            if (!deletedExternalIds.isEmpty()) {
                // One placeholder per external id
                StringBuilder builder = new StringBuilder("delete from changelog where external_id in(");
                int size = deletedExternalIds.size();
                // Builds one placeholder per id. For three ids the text ends as "in(?,?,?)".
                for (int i = 0; i < size; i++) {
                    if (i != 0) {
                        builder.append(",");
                    }
                    builder.append("?");
                }
                builder.append(")");
                SQLiteStatement statement = helper.getWritableDatabase().compileStatement(builder.toString());
                // SQLite bind indices start at 1, hence i + 1. With three ids, indices 1, 2 and 3
                // receive ids 0, 1 and 2.
                for (int i = 0; i < size; i++) {
                    statement.bindString(i + 1, deletedExternalIds.get(i));
                }
                // The finally block closes the compiled statement even when the delete throws.
                try {
                    statement.executeUpdateDelete();
                } finally {
                    CommonUtils.closeStatement(statement);
                }
            }
            // Runs even when nothing was deleted, so every confirm refreshes the list.
            this.activity.subscribeNotes();
            break;
        }
       
    }
}
