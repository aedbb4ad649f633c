/*
 * A one-shot pre-draw hook that schedules deferred task 2 half a second after the first pre-draw
 * pass. It then unregisters itself and returns false, which cancels that pass.
 */
package com.aldelio.notecal.ui.activity;

import android.view.ViewTreeObserver;

public final class DelayedPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final CalcNoteActivity activity;

    public DelayedPreDrawListener(CalcNoteActivity calcNoteActivity) {
        this.activity = calcNoteActivity;
    }

    @Override
    public final boolean onPreDraw() {
        CalcNoteActivity.uiHandler.postDelayed(new DeferredTask(this, 2), 500L);
        this.activity.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
