/*
 * Scroll view that posts scrollStopChecker 250 ms after the latest scroll change, so the checker
 * runs only once scrolling has paused that long. The listener for it is held weakly.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import app.view.ScrollStopChecker;

import app.keypad2.KeypadSubmitListener;

import java.lang.ref.WeakReference;

public class DetectableScrollView extends NestedScrollView {

  public final Handler handler = new Handler(Looper.getMainLooper());

  public final ScrollStopChecker scrollStopChecker = new ScrollStopChecker(this, 13);

  public WeakReference<KeypadSubmitListener> scrollStopListenerRef;

  public DetectableScrollView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // Clears every pending callback and message on this handler, so each scroll restarts the 250
    // ms wait.
    this.handler.removeCallbacksAndMessages(null);
    this.handler.postDelayed(scrollStopChecker, 250);
  }

  public void setOnScrollStoppedListener(KeypadSubmitListener listener) {
    this.scrollStopListenerRef = new WeakReference<>(listener);
  }
}
