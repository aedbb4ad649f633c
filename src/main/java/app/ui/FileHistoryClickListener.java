/*
 * Forwards a view click to the file history activity, calling either restore or cancel depending
 * on the which value fixed at construction.
 */
package app.ui;

import android.view.View;

import app.click.ViewClickListener;

import com.aldelio.notecal.ui.activity.FileHistoryActivity;

public final class FileHistoryClickListener extends ViewClickListener {

    public final int               which;
    public final FileHistoryActivity activity;

    public FileHistoryClickListener(FileHistoryActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        // Only 0 means restore. Every other value, not just 1, goes to cancel.
        switch (this.which) {
            case 0: {
                this.activity.onClickRestore(v);
                break;
            }
            default: {
                this.activity.onClickCancel(v);
                break;
            }
        }
    }
}
