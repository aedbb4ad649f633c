/*
 * Loads one saved note by id as an RxJava Single: subscribing queries the note table through a new
 * DAO and emits the note, or emits an error when no row matches or the lookup throws.
 */
package app.notes;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import adapter.SavedNoteItem;

import com.aldelio.notecal.model.CalculationNote;

import database.DatabaseHelper;

import note.db.CalculationNoteDao;

import java.io.FileNotFoundException;

public final class NoteFetcher implements SingleOnSubscribe {
    public final SavedNoteItem fileItem;

    public NoteFetcher(final SavedNoteItem fileItem) {
        this.fileItem = fileItem;
    }

    @Override
    public final void subscribe(final SingleEmitter singleEmitter) {
        try {
            final CalculationNote byId = new CalculationNoteDao(DatabaseHelper.INSTANCE).findById(this.fileItem.id);
            // A missing row becomes a FileNotFoundException naming the id, because a Single cannot
            // emit null.
            if (byId == null) {
                singleEmitter.onError(new FileNotFoundException("Note id=" + this.fileItem.id));
            } else {
                singleEmitter.onSuccess(byId);
            }
        } catch (final Exception ex) {
            singleEmitter.onError(ex);
        }
    }
}
