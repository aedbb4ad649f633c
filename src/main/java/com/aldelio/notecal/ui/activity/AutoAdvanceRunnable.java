/*
 * Runs a task that reposts itself. For type 0 it moves the keypad pager forward one page, and for
 * any other type it opens or closes the start drawer. After either action it posts itself again on
 * the shared main handler 1200 ms later, and it keeps doing so until something removes it from
 * that handler.
 */
package com.aldelio.notecal.ui.activity;

import androidx.core.view.GravityCompat;

import app.ui.ServiceController;

public final class AutoAdvanceRunnable implements Runnable {
    public final int type;
    public final CalcNoteActivity activity;

    public AutoAdvanceRunnable(CalcNoteActivity calcNoteActivity, int i) {
        this.type = i;
        this.activity = calcNoteActivity;
    }

    @Override
    public final void run() {
        int i = this.type;
        CalcNoteActivity calcNoteActivity = this.activity;
        switch (i) {
            case 0:
                // Past the last page it wraps to the first. With 3 pages, item 2 advances to 3,
                // which is not below the count, so it becomes 0.
                int currentItem = calcNoteActivity.viewPager.getCurrentItem() + 1;
                if (currentItem >= calcNoteActivity.keypadPagerAdapter.getCount()) {
                    currentItem = 0;
                }
                calcNoteActivity.viewPager.setCurrentItem(currentItem);
                ServiceController.mainHandler.postDelayed(this, 1200L);
                return;
            default:
                if (calcNoteActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    calcNoteActivity.drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    calcNoteActivity.drawerLayout.openDrawer(GravityCompat.START);
                }
                ServiceController.mainHandler.postDelayed(this, 1200L);
                return;
        }
    }
}
