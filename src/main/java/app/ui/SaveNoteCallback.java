/*
 * Reacts to a save result, with the mode chosen at construction: modes 0 and 1 cover saving a
 * note, and any other mode covers file migration. a() refreshes the activity state. onError
 * records a WarningException and shows an error toast only in the note modes.
 */
package app.ui;

import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import app.graphics.ViewHelper;
import app.keypad2.Toasts;

public final class SaveNoteCallback implements A5.CompletableObserverBridge {

  public final int mode;
  public final CalcNoteActivity activity;

  public SaveNoteCallback(CalcNoteActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void b(C5.DisposableBridge subscription) {
    // nop
  }

  @Override
  public void a() {
    switch (mode) {
      case 0:
        // The current note is reloaded first, then marked saved, then the app config is reloaded.
        // Mode 1 differs only by the success toast.
        this.activity.loadNote(this.activity.currentNote, false);
        this.activity.editorController.markSaved();
        this.activity.loadAppConfig();
        break;
      case 1:
        this.activity.loadNote(this.activity.currentNote, false);
        this.activity.editorController.markSaved();
        this.activity.loadAppConfig();
        Toasts.showSuccessRes(this.activity, R.string.toast_saveSuccess);
        break;
      default:
        this.activity.loadAppConfig();
        break;
    }
  }

  @Override
  public void onError(Throwable t) {
    // Modes 0 and 1 report the same message and toast; any other mode is only recorded, so the
    // user sees nothing.
    switch (mode) {
      case 0:
        ViewHelper.recordException(new WarningException("Failed to save a note", t));
        Toasts.showErrorRes(this.activity, R.string.toast_saveEditError);
        break;
      case 1:
        ViewHelper.recordException(new WarningException("Failed to save a note", t));
        Toasts.showErrorRes(this.activity, R.string.toast_saveEditError);
        break;
      default:
        ViewHelper.recordException(new WarningException("Failed to migrate files", t));
        break;
    }
  }
}
