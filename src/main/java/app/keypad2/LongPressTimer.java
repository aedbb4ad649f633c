package app.keypad2;

import android.view.View;

/**
 * A keypad button's own long-press timeout: the runnable posted on the host view tells the
 * listener once the timeout has passed, and fired records that it did.
 */
public final class LongPressTimer {
    public View hostView;
    public View.OnLongClickListener listener;
    public long timeoutMillis;
    public Runnable runnable;
    public boolean fired;

    public void cancel() {
        if (this.hostView != null && this.runnable != null) {
            this.hostView.removeCallbacks(this.runnable);
        }
    }
}
