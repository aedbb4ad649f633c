package bar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows one message bar at a time: the current bar, and the next one that waits for it. A bar
 * with a positive duration, or -1 (short) or 0 (long), is dismissed when its time is up; -2 stays.
 */
public final class BarManager {

    public static final int MSG_TIMEOUT = 0;
    public static final int SHORT_DURATION_MS = 1500;
    public static final int LONG_DURATION_MS = 2750;
    /** The dismiss event of a bar whose time is up. */
    public static final int EVENT_TIMEOUT = 2;

    private static BarManager instance;

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == MSG_TIMEOUT) {
            handleTimeout((BarRecord) message.obj);
            return true;
        }
        return false;
    });
    public BarRecord currentBar;
    public BarRecord nextBar;

    public static synchronized BarManager getInstance() {
        if (instance == null) {
            instance = new BarManager();
        }
        return instance;
    }

    public boolean isCurrent(BarCallback callback) {
        return currentBar != null && currentBar.isBar(callback);
    }

    public void scheduleTimeout(BarRecord record) {
        if (record.duration == -2) {
            return;
        }
        int duration = record.duration > 0 ? record.duration : record.duration == -1 ? SHORT_DURATION_MS : LONG_DURATION_MS;
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, record), duration);
    }

    /** Asks the record's bar to go; false when the bar is already gone. */
    public boolean cancelBar(BarRecord record, int event) {
        BarCallback callback = record.callback.get();
        if (callback != null) {
            handler.removeCallbacksAndMessages(record);
            callback.dismiss(event);
            return true;
        }
        return false;
    }

    public void showNextBar() {
        if (nextBar != null) {
            currentBar = nextBar;
            nextBar = null;
            BarCallback callback = currentBar.callback.get();
            if (callback != null) {
                callback.show();
            } else {
                currentBar = null;
            }
        }
    }

    /** A bar is on screen: its time starts. */
    public void onShown(BarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(currentBar);
            }
        }
    }

    /** A bar has gone: the waiting one, if any, is shown. */
    public void onDismissed(BarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                currentBar = null;
                showNextBar();
            }
        }
    }

    public void handleTimeout(BarRecord record) {
        synchronized (lock) {
            if (currentBar == record || nextBar == record) {
                cancelBar(record, EVENT_TIMEOUT);
            }
        }
    }
}
