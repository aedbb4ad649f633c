/*
 * Runs on the main thread after WeakActivityPoster posts it. It shows a long error toast with the
 * error_send_title string and then starts a KeyboardUtils built from the activity and 13. Both
 * mode branches do the same thing, and each does nothing when the weakly held activity is gone or
 * finishing.
 */
package app.startup;

import app.work2.KeyboardUtils;
import app.util.CommonUtils;

import android.app.Activity;
import android.widget.Toast;

import com.aldelio.notecal.R;

import app.keypad2.Toasts;

public final class ActivityDialogRunnable implements Runnable {
    public final int mode;
    public final WeakActivityPoster owner;

    public ActivityDialogRunnable(WeakActivityPoster owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        WeakActivityPoster owner = this.owner;
        switch (mode) {
            case 0:
                // The reference is read when the runnable runs, not when it is posted, because the
                // activity may be collected or start finishing in between.
                Activity context = (Activity)owner.activityRef.get();
                if (context != null && !context.isFinishing())
                {
                    Toasts.showErrorToast(
                            Toast.LENGTH_LONG,
                            context,
                            CommonUtils.getString2(R.string.error_send_title)
                    );
                    new KeyboardUtils(context, 13).start();
                    return;
                }
                break;
            default:
                Activity toastContext = (Activity)owner.activityRef.get();
                if (toastContext != null && !toastContext.isFinishing())
                {
                    Toasts.showErrorToast(
                            Toast.LENGTH_LONG,
                            toastContext,
                            CommonUtils.getString2(R.string.error_send_title)
                    );
                    new KeyboardUtils(toastContext, 13).start();
                    return;
                }
                break;
        }
    }
}
