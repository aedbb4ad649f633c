/*
 * Holds a CalcNoteActivity only weakly. On request, it posts an ActivityDialogRunnable in mode 0
 * to a handler on the main looper, but only while the activity still exists.
 */
package app.startup;

import android.os.Handler;
import android.os.Looper;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import java.lang.ref.WeakReference;

public final class WeakActivityPoster {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final WeakReference activityRef;

    public WeakActivityPoster(CalcNoteActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    public final void postIfAlive() {
        // This check only avoids posting for a collected activity. The runnable checks again,
        // because the activity may go away before the post runs.
        CalcNoteActivity context = (CalcNoteActivity)this.activityRef.get();
        if (context == null) {
            return;
        }
        mainHandler.post(new ActivityDialogRunnable(this,0));
    }
}
