/*
 * Adapter that passes the activity and its parent to the superclass and also keeps a typed
 * reference to the activity.
 */
package app.ui;

import android.app.Activity;

import com.aldelio.notecal.ui.activity.FileManagerActivity;
import com.aldelio.notecal.ui.activity.FileManagerAdapter;

public final class FileManagerHelper extends FileManagerAdapter {

    public final FileManagerActivity activity;

    public FileManagerHelper(FileManagerActivity activity, Activity parent) {
        super(activity, parent);
        this.activity = activity;
    }
}
