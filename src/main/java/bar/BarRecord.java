package bar;

import java.lang.ref.WeakReference;

/**
 * A bar waiting in, or shown by, BarManager: its callback (held weakly) and how long it stays.
 */
public final class BarRecord {

    public final WeakReference<BarCallback> callback;
    public int duration;

    public BarRecord(int duration, BarCallback callback) {
        this.callback = new WeakReference<>(callback);
        this.duration = duration;
    }

    public boolean isBar(BarCallback barCallback) {
        return barCallback != null && callback.get() == barCallback;
    }
}
