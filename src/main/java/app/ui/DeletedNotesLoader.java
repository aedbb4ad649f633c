/*
 * Builds the note list for the file manager. It reads the saved notes in the sort order chosen in
 * the settings, then appends one rebuilt note for each entry of the map returned by
 * findDeletedLatest, using that entry's changelog record. It also gathers every distinct external
 * id in the changelog and stores that set on the activity, then passes the combined list to the
 * emitter's c method. Any exception along the way goes to the emitter's b method instead.
 */
package app.ui;

import android.database.Cursor;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.Changelog;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.ui.activity.FileManagerActivity;

import note.db.CalculationNoteDao;
import note.db.ChangelogDao;
import database.DatabaseHelper;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DeletedNotesLoader implements A5.SingleOnSubscribeBridge {

    public final FileManagerActivity activity;

    public DeletedNotesLoader(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void k(J5.EmitterBridge emitter) {
        try {
            SettingKey settingKey = SettingKey.FILE_SORT_CONDITION;
            FileSortCondition condition = (FileSortCondition) AppPreferences.getValue(settingKey);

            DatabaseHelper databaseHelper = DatabaseHelper.instance;
            ArrayList plainNotes = new CalculationNoteDao(databaseHelper).listSorted(condition);
            CalcNoteApplication calcNoteApplication = CalcNoteApplication.instance;
            ChangelogDao changelogDao = new ChangelogDao(databaseHelper);

            for (Map.Entry entry : (Set<Map.Entry>) changelogDao.findDeletedLatest().entrySet()) {
                CalculationNote note = new CalculationNote();
                Changelog changelog = (Changelog) entry.getValue();
                // Rebuild the formulas by applying the stored diff to an empty document
                note.setFormulas(CommonUtils.joinLines(CommonUtils.decodeCompressedPatch(changelog.getCompressedDiff()).k(Arrays.asList(new String[]{""}))));
                // Type, title, timestamps and external id are copied from the changelog record.
                // Both timestamps take the record's creation time.
                note.setType(changelog.getType());
                note.setTitle(changelog.getTitle());
                note.setCreationTime(changelog.getCreationTime());
                note.setModificationTime(changelog.getCreationTime());
                note.setExternalId(changelog.getExternalId());
                // These entries are added after the sorted list, so the sort condition does not
                // place them among the saved notes.
                plainNotes.add(new CalculationNote.DeletedCalculationNote(note));
            }

            // DISTINCT returns each external id once; the HashSet would also drop any repeat.
            Cursor cursor = changelogDao.helper.getReadableDatabase().rawQuery("SELECT DISTINCT external_id FROM changelog", null);
            HashSet externalIds = new HashSet<>();
            try {
                // moveToFirst returns false on an empty table, so the loop body never runs and an
                // empty set is stored.
                for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
                    externalIds.add(cursor.getString(0));
                }
            } finally {
                CommonUtils.closeCursor(cursor);
            }
            // The set is assigned before the list is passed on, so code that reacts to the list
            // can already read it.
            activity.externalIds = externalIds;
            emitter.c(plainNotes);
        } catch (Exception e) {
            emitter.b(e);
        }
    }
}
