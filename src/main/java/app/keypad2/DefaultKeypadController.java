/*
 * A zero-width, full-height popup with adjust-resize input mode is shown over the activity's
 * content once it has a window token. When the keyboard opens, the popup shrinks and its layout
 * listener fires. Each layout compares the screen height with the bottom of the popup's visible
 * frame, then reports shown, hidden and height changes to a weakly held callback. Weak references
 * keep the popup from holding the activity or the callback alive, and close detaches the listener
 * and dismisses the popup.
 */
package app.keypad2;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * Measures the soft keyboard before Android 11: an invisible full-height popup that resizes with
 * the keyboard, so the keyboard's height is the screen height minus the popup's visible bottom.
 */
public final class DefaultKeypadController extends PopupWindow
        implements KeypadController, ViewTreeObserver.OnGlobalLayoutListener {
    public final WeakReference<Activity> activityRef;
    public final View popupView;
    public WeakReference<KeypadButtonListener> callback;
    public int keyboardHeight;

    public DefaultKeypadController(Activity activity) {
        super(activity);
        this.activityRef = new WeakReference<>(activity);
        this.popupView = new View(activity);
        setContentView(popupView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setBackgroundDrawable(new ColorDrawable(0));
        // Zero width gives the popup no area over the screen, while the MATCH_PARENT height lets
        // it follow the keyboard.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        final View parent = activity.findViewById(android.R.id.content);
        // Posted because a popup needs an attached parent window to show; the token check skips
        // showing if the content never attached.
        parent.post(() -> {
            if (!isShowing() && parent.getWindowToken() != null) {
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }

    @Override
    public View getView() {
        return popupView;
    }

    @Override
    public void setCallback(KeypadButtonListener callback) {
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void close() {
        callback = null;
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        dismiss();
    }

    @Override
    public void onGlobalLayout() {
        Activity activity = activityRef.get();
        KeypadButtonListener listener = callback != null ? callback.get() : null;
        if (activity == null || listener == null) {
            return;
        }
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect visible = new Rect();
        popupView.getWindowVisibleDisplayFrame(visible);
        // A 2000 px screen whose visible frame ends at 1200 gives 800; the result is clamped at 0
        // if the frame reaches past the reported screen size.
        int height = Math.max(0, screenSize.y - visible.bottom);
        // An unchanged height reports nothing, so repeated layouts cause no duplicate callbacks.
        if (height == keyboardHeight) {
            return;
        }
        boolean wasShown = keyboardHeight > 0;
        keyboardHeight = height;
        int orientation = activity.getResources().getConfiguration().orientation;
        // Shown and hidden fire only when the height crosses zero; a resize while the keyboard
        // stays open only reports the new height.
        if (height > 0 && !wasShown) {
            listener.onKeypadShown();
        } else if (height == 0 && wasShown) {
            listener.onKeypadHidden();
        }
        listener.onKeyboardHeightChanged(height, orientation);
    }
}
