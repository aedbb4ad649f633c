/*
 * Runs one of two posted jobs on a CalcNoteActivity, chosen by kind. Kind 0 restores the scroll
 * offset saved in the SharedPreferences given as payload, defaulting to 0. Any other kind
 * unregisters the global layout listener given as payload from the editor's observer, so payload's
 * type must match kind.
 */
package com.aldelio.notecal.ui.activity;

import android.content.SharedPreferences;
import android.view.ViewTreeObserver;

public final class ScrollRestoreRunnable implements Runnable {
    public final CalcNoteActivity activity;
    public final Object payload;
    public final int kind;

    public ScrollRestoreRunnable(CalcNoteActivity calcNoteActivity, Object payload, int kind) {
        this.kind = kind;
        this.activity = calcNoteActivity;
        this.payload = payload;
    }

    @Override
    public void run() {
        int n = this.kind;
        Object payload = this.payload;
        CalcNoteActivity calcNoteActivity = this.activity;
        switch (n) {
            case 0: {
                calcNoteActivity.scrollView.setScrollY(((SharedPreferences)payload).getInt("scroll_position", 0));
                return;
            }
            default: {
                calcNoteActivity.editFormulas.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)payload);
            }
        }
    }
}
