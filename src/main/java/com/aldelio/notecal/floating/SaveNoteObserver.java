/*
 * Receives the outcome of saving a note from SaveFormulasTask. a() clears the calculator's saved
 * state, while onError records the throwable and shows the could-not-save message, leaving the
 * saved state in place.
 */
package com.aldelio.notecal.floating;

import com.aldelio.notecal.R;

import app.graphics.ViewHelper;

import app.keypad2.Toasts;

public final class SaveNoteObserver implements A5.CompletableObserverBridge
{
    public final SaveFormulasTask task;

    public SaveNoteObserver(SaveFormulasTask task) {
        this.task = task;
    }

    @Override
    public void a()
    {
        FloatingCalculatorView.clearSavedState(this.task.view, true);
    }

    /**
     * The passed object is ignored.
     */
    @Override
    public void b(C5.DisposableBridge p0) {
    }

    @Override
    public void onError(Throwable th) {
        ViewHelper.recordException2(th);
        Toasts.showErrorRes(this.task.context, R.string.text_note_could_not_saved);
    }
}
