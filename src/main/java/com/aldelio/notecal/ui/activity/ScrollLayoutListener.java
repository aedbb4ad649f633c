/*
 * A one-shot global-layout hook for the formula editor. After the first layout it posts deferred
 * task 1 to the scroll view with a 100 ms delay, then removes itself so later layouts do not post
 * again.
 */
package com.aldelio.notecal.ui.activity;

import android.content.SharedPreferences;
import android.view.ViewTreeObserver;

public final class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CalcNoteActivity activity;
    public final Object preferences;

    public ScrollLayoutListener(CalcNoteActivity calcNoteActivity, SharedPreferences sharedPreferences) {
        this.activity = calcNoteActivity;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onGlobalLayout() {
        CalcNoteActivity calcNoteActivity = this.activity;
        calcNoteActivity.scrollView.postDelayed(new DeferredTask(this, 1), 100L);
        calcNoteActivity.editFormulas.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
