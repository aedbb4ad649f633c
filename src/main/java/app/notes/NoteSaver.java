/*
 * Saves a note as a completable action. A note without an id is inserted. Otherwise the stored
 * copy is read, the note is updated, and the encoded difference between the two is appended as a
 * revision, after which older revisions for the same external id are trimmed.
 */
package app.notes;

import rx.CompletableAction;

import database.DatabaseHelper;
import emitters.TaskEmitter;

import app.graphics.ViewHelper;

import app.util.CommonUtils;

import com.aldelio.notecal.model.CalculationNote;

import note.db.CalculationNoteDao;
import note.db.ChangelogDao;

import java.io.IOException;

public final class NoteSaver implements CompletableAction {
    public final CalculationNote note;

    public NoteSaver(CalculationNote note) {
        this.note = note;
    }

    @Override
    public final void save(TaskEmitter emitter) {
        CalculationNote note = this.note;
        try {
            DatabaseHelper database = DatabaseHelper.INSTANCE;
            CalculationNoteDao dao = new CalculationNoteDao(database);
            if (note.getId() == null) {
                dao.insert(note);
            } else {
                // This read must come before updateNote, or the diff would compare the new note
                // with itself.
                CalculationNote oldNote = dao.findById(note.getId());
                dao.updateNote(note);
                // Diff failures are kept inside this inner try: an IOException is only recorded,
                // because the update is already written and the save still completes.
                try {
                    byte[] bytes = CommonUtils.encodeDiffPatch(CommonUtils.diffNotes(oldNote, note));
                    if (bytes != null) {
                        ChangelogDao revisionDao = new ChangelogDao(database);
                        revisionDao.appendRevision(note, false, bytes);
                        revisionDao.trimRevisions(note.getExternalId());
                    }
                } catch (IOException e) {
                    ViewHelper.recordException2(e);
                }
            }
            emitter.onComplete();
        } catch (Exception exception) {
            emitter.onError(exception);
        }
    }
}
