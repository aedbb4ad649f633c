/*
 * Receives the outcome of an asynchronous note operation and updates the calculator note activity,
 * with the integer type choosing the flow. Type 0 follows appending a new note. On success it
 * clears the editor and seeds it with the argument text; on error it logs a warning and shows an
 * error toast. Any other type follows loading a note. On success it shows the note and restores an
 * undo history held in the argument preferences; on error it clears the editor.
 */
package com.aldelio.notecal.ui.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.aldelio.notecal.UndoRedoManager;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.CalculationNote;

import app.keypad2.Toasts;
import com.google.gson.JsonParser;
import observer.ResultObserver;
import app.graphics.ViewHelper;
import com.google.gson.JsonParseException;
import disposal.SubscriptionHandle;

public final class CalcNoteObserver implements ResultObserver {
    public final int type;
    public final CalcNoteActivity activity;
    /**
     * Holds the initial editor text for type 0 and the SharedPreferences for other types;
     * onSuccess casts it to match.
     */
    public final Object argument;

    public CalcNoteObserver(CalcNoteActivity calcNoteActivity, Object obj, int i) {
        this.type = i;
        this.activity = calcNoteActivity;
        this.argument = obj;
    }

    @Override
    public final void onSubscribe(SubscriptionHandle subscription) {
    }

    @Override
    public final void onError(Throwable th) {
        int i = this.type;
        CalcNoteActivity calcNoteActivity = this.activity;
        switch (i) {
            case 0:
                ViewHelper.logException(new WarningException("Failed to append a new note", th));
                Toasts.showErrorRes(calcNoteActivity, 2131821784);
                return;
            default:
                Handler handler = CalcNoteActivity.uiHandler;
                calcNoteActivity.clearEditor(true);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = this.type;
        CalcNoteActivity calcNoteActivity = this.activity;
        Object obj2 = this.argument;
        switch (i) {
            case 0:
                Boolean bool = (Boolean) obj;
                Handler handler = CalcNoteActivity.uiHandler;
                // The editor is cleared before the argument string is set, so the new text
                // replaces the old. Then the drawer closes and the configuration reloads.
                calcNoteActivity.clearEditor(true);
                calcNoteActivity.editFormulas.setText((String) obj2);
                calcNoteActivity.closeDrawer();
                calcNoteActivity.loadAppConfig();
                return;
            default:
                CalculationNote calculationNote = (CalculationNote) obj;
                Handler handler2 = CalcNoteActivity.uiHandler;
                // The note is loaded before the history is rebuilt, so the restored undo manager
                // sits on top of the loaded text. refreshView runs whether or not any history was
                // stored.
                calcNoteActivity.loadNote(calculationNote, true);
                SharedPreferences sharedPreferences = (SharedPreferences) obj2;
                // Restore the pending undo/redo history once, then drop it from the preferences
                if (sharedPreferences.contains("undo_redo")) {
                    String string = sharedPreferences.getString("undo_redo", null);
                    if (!TextUtils.isEmpty(string)) {
                        try {
                            calcNoteActivity.editorController.undoManager = new UndoRedoManager(JsonParser.parseString(string).getAsJsonObject());
                        } catch (JsonParseException unused) {
                        } finally {
                            // This runs in finally, so the entry is dropped even when parsing
                            // throws. If the history does not parse, the existing undo manager is
                            // kept.
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            edit.remove("undo_redo");
                            edit.apply();
                        }
                    }
                }
                calcNoteActivity.editorController.refreshView();
                return;
        }
    }
}
