/*
 * Registered as a global-layout listener on one view, it removes itself after that view's first
 * layout pass and drops the view's id from the controller's shared set of pending ids. When the
 * set becomes empty it invokes the weakly held OnLayoutReady callback and then clears the
 * reference, so a later pass finds nothing to call.
 */
package app.calc.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.Set;

import app.work2.KeypadLayoutController;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeypadLayoutController pendingCallbacks;
    public final View targetView;

    public LayoutReadyListener(KeypadLayoutController pendingCallbacks, View targetView) {
        this.pendingCallbacks = pendingCallbacks;
        this.targetView = targetView;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first means later layout passes of this view never touch the pending set
        // again.
        targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ((Set<?>) pendingCallbacks.unCallbackViewIds).remove(targetView.getId());
        // 所有待布局的 view 都完成后回调一次并清除回调引用
        if (((Set<?>) pendingCallbacks.unCallbackViewIds).isEmpty()) {
            final OnLayoutReady cb = (OnLayoutReady) ((WeakReference<?>) pendingCallbacks.callbackRef).get();
            if (cb != null) {
                cb.onLayoutReady();
                ((WeakReference<?>) pendingCallbacks.callbackRef).clear();
            }
        }
    }
}
