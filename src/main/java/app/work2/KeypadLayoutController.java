package app.work2;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import app.calc.ui.LayoutReadyListener;
import app.calc.ui.OnLayoutReady;

/**
 * Two uses share this holder. Built with an activity and its views, it waits for each view's first
 * layout (LayoutReadyListener removes the view's id from unCallbackViewIds) and then calls the
 * activity back once, if it is an OnLayoutReady. Built with (kind, first, second) it is a plain pair,
 * as an expression's variable assignment (name, value).
 */
public final class KeypadLayoutController {
    public Object activityReference;
    public Object unCallbackViewIds;
    public Object callbackRef;
    public Object first;
    public Object second;
    public final int kind;

    public KeypadLayoutController(Activity activity, View[] views) {
        this.kind = 0;
        this.activityReference = new WeakReference<>(activity);
        this.callbackRef = new WeakReference<>(activity instanceof OnLayoutReady ? (OnLayoutReady) activity : null);
        HashSet<Integer> ids = new HashSet<>();
        for (View view : views) {
            if (view != null) {
                ids.add(view.getId());
            }
        }
        this.unCallbackViewIds = ids;
        for (View view : views) {
            if (view != null) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, view));
            }
        }
    }

    public KeypadLayoutController(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
