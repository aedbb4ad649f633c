package component;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds an activity weakly, so tasks posted for later can reach it without keeping it alive.
 */
public final class ActivityHolder {
    public final WeakReference<Activity> reference;

    public ActivityHolder(Activity activity) {
        this.reference = new WeakReference<>(activity);
    }
}
