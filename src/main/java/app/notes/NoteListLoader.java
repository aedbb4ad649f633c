/*
 * Builds the saved-note list. It reads the sort condition from preferences, loads all notes sorted
 * by it, and emits SavedNoteItems: first every note marked as a file, with its title, then every
 * draft, with its draft title. Any failure, including a failed cast of the preference value, is
 * sent as an error.
 */
package app.notes;

import reactive.ActivityAction;

import database.DatabaseHelper;
import emitters.TaskEmitter;

import adapter.SavedNoteItem;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FileSortCondition;

import note.db.CalculationNoteDao;

import java.util.ArrayList;
import java.util.List;

public final class NoteListLoader implements ActivityAction {

    @Override
    public final void execute(final TaskEmitter completableEmitter) {
        try {
            FileSortCondition condition = (FileSortCondition) AppPreferences.get(SettingKey.FILE_SORT_CONDITION);

            List<CalculationNote> notes = new CalculationNoteDao(DatabaseHelper.INSTANCE).listSorted(condition);

            List<SavedNoteItem> fileList = new ArrayList<>();
            for (CalculationNote note : notes) {
                if (note.isFile()) {
                    fileList.add(new SavedNoteItem(note.getId(), note.getTitle(), note.getType()));
                }
            }
            // A second pass puts drafts after all files, and each group keeps its sorted order; a
            // note that is both a file and a draft appears twice.
            for (CalculationNote note : notes) {
                if (note.isDraft()) {
                    fileList.add(new SavedNoteItem(note.getId(), note.getDraftTitle(), note.getType()));
                }
            }

            completableEmitter.onSuccess(fileList);
        } catch (Exception exception) {
            completableEmitter.onError(exception);
        }
    }
}
