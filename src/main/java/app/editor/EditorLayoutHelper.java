package app.editor;

import app.graphics.ViewHelper;
import app.ui.FileListHolder;

import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.CalculationNote;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Completion of a file row's history action: mode 0 has written a history entry for the row's note,
 * mode 1 has deleted its history. The file manager's set of notes with history follows, so the
 * row's History menu item shows or hides accordingly.
 */
public final class EditorLayoutHelper implements CompletableObserver {
    public final FileListHolder holder;
    public final int mode;

    public EditorLayoutHelper(FileListHolder holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        CalculationNote note = this.holder.activity.editingNote;
        if (note == null || note.getExternalId() == null) {
            return;
        }
        if (this.mode == 0) {
            this.holder.activity.historyExternalIds.add(note.getExternalId());
        } else {
            this.holder.activity.historyExternalIds.remove(note.getExternalId());
        }
    }

    @Override
    public void onError(Throwable e) {
        ViewHelper.recordException(new WarningException(
                this.mode == 0 ? "Failed to write a file history" : "Failed to delete file histories", e));
    }
}
