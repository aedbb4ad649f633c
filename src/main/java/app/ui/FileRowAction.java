/*
 * Runs the database work behind two FileListHolder menu actions when the completable is
 * subscribed, acting on whatever note the activity holds in editingNote at that moment. Action 0
 * writes that note through a ChangelogWriter. Any other action deletes every changelog row whose
 * external_id matches the note. Either way emitter.a is called after the work succeeds, and
 * emitter.b receives any Exception that was caught.
 */
package app.ui;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.aldelio.notecal.model.CalculationNote;

import app.data.ChangelogWriter;
import database.DatabaseHelper;
import app.util.CommonUtils;

public final class FileRowAction implements A5.CompletableOnSubscribeBridge {
    public final int action;
    public final FileListHolder holder;

    public FileRowAction(FileListHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void j(J5.EmitterBridge emitter) {
        // Only 0 selects the write; 1 and every other value fall to the delete branch.
        switch(this.action) {
            case 0:
                try {
                    (new ChangelogWriter(DatabaseHelper.instance, 13)).write(this.holder.activity.editingNote);
                    emitter.a();
                } catch (Exception e) {
                    emitter.b(e);
                }
                break;
            default:
                try {
                    CalculationNote note = this.holder.activity.editingNote;
                    String externalId = note.getExternalId();
                    SQLiteDatabase db = DatabaseHelper.instance.getWritableDatabase();
                    SQLiteStatement stmt = db.compileStatement("DELETE FROM changelog WHERE external_id = ?");
                    // The finally block releases the compiled statement even if binding or the
                    // delete throws.
                    try {
                        stmt.bindString(1, externalId);
                        stmt.executeUpdateDelete();
                    } finally {
                        CommonUtils.releaseStatement(stmt);
                    }

                    emitter.a();
                } catch (Exception e) {
                    emitter.b(e);
                }
        }

    }
}
