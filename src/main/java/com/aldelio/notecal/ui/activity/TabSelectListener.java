/*
 * Ties the auto-advance runnable to a tutorial overlay. Showing the overlay starts the runnable on
 * the main handler. Dismissing it removes any pending run and moves the keypad pager to the stored
 * tab index.
 */
package com.aldelio.notecal.ui.activity;

import app.ui.ServiceController;
import tutorial.TutorialListener;
import tutorial.TutorialOverlay;
import tutorial.TutorialTarget;

public final class TabSelectListener implements TutorialListener {
    public final Runnable runnable;
    public final CalcNoteActivity activity;
    public final int tabIndex;

    public TabSelectListener(AutoAdvanceRunnable autoAdvanceRunnable, CalcNoteActivity calcNoteActivity, int i) {
        this.runnable = autoAdvanceRunnable;
        this.activity = calcNoteActivity;
        this.tabIndex = i;
    }

    @Override
    public final void onShown(TutorialTarget tutorialTarget) {
        TutorialOverlay tutorialOverlay = (TutorialOverlay) tutorialTarget;
        ServiceController.mainHandler.post(this.runnable);
    }

    @Override
    public final void onDismissed(TutorialTarget tutorialTarget) {
        TutorialOverlay tutorialOverlay = (TutorialOverlay) tutorialTarget;
        // Removing the callbacks first stops the runnable from moving the pager again after the
        // tab is set.
        ServiceController.mainHandler.removeCallbacks(this.runnable);
        this.activity.viewPager.setCurrentItem(this.tabIndex);
    }
}
