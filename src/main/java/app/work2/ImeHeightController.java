package app.work2;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

import java.lang.ref.WeakReference;

import app.keypad2.KeypadButtonListener;
import app.keypad2.KeypadController;

/**
 * The keypad controller used on Android 11+ (what MultiHolder(Activity) does): it shows no view
 * of its own, and after each layout of the activity's content reports the soft keyboard's height
 * (the IME inset minus the navigation bar) and the orientation to the callback when they change.
 * Both the activity and the callback are held weakly.
 */
public final class ImeHeightController implements KeypadController, ViewTreeObserver.OnGlobalLayoutListener {
    private final WeakReference<Activity> activityRef;
    private WeakReference<KeypadButtonListener> callbackRef;
    private final View content;
    private int lastHeight = -1;
    private int lastOrientation = -1;

    public ImeHeightController(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.content = activity.findViewById(android.R.id.content);
        this.content.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void setCallback(KeypadButtonListener callback) {
        this.callbackRef = callback == null ? null : new WeakReference<>(callback);
    }

    @Override
    public void close() {
        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (callbackRef != null) {
            callbackRef.clear();
        }
        callbackRef = null;
    }

    @Override
    public void onGlobalLayout() {
        Activity activity = activityRef.get();
        KeypadButtonListener callback = callbackRef == null ? null : callbackRef.get();
        if (activity == null || callback == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        WindowInsets insets = content.getRootWindowInsets();
        if (insets == null) {
            return;
        }
        int height = Math.max(0, insets.getInsets(WindowInsets.Type.ime()).bottom
                - insets.getInsets(WindowInsets.Type.navigationBars()).bottom);
        int orientation = activity.getResources().getConfiguration().orientation;
        if (height != lastHeight || orientation != lastOrientation) {
            lastHeight = height;
            lastOrientation = orientation;
            callback.onKeyboardHeightChanged(height, orientation);
        }
    }
}
