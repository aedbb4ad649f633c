/*
 * Estimates the soft keyboard height from the gap between this view's bottom edge and the bottom
 * of the display whenever its layout changes. A registered listener is told each time a new
 * estimate over 150 pixels appears.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.aldelio.notecal.CalcNoteApplication;

public class KeyboardHeightAwareView extends View {

  public interface OnSoftKeyboardShownListener {
    void onSoftKeyboardShown(int keyboardHeight);
  }

  /**
   * Starts at -1, meaning nothing has been reported yet, so the first qualifying gap always counts
   * as a change.
   */
  private int keyboardHeight;
  /**
   * Reused buffer for getLocationInWindow, so no new array is allocated on each layout.
   */
  private final int[] windowLocation;
  private OnSoftKeyboardShownListener keyboardListener;

  public KeyboardHeightAwareView(Context context) {
    super(context);
    this.keyboardHeight = -1;
    this.windowLocation = new int[2];
  }

  public KeyboardHeightAwareView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.keyboardHeight = -1;
    this.windowLocation = new int[2];
  }

  public KeyboardHeightAwareView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.keyboardHeight = -1;
    this.windowLocation = new int[2];
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // Work is skipped when the layout pass left this view's bounds unchanged.
    if (changed) {
      this.getLocationInWindow(this.windowLocation);
      DisplayMetrics metrics = new DisplayMetrics();

      WindowManager wm = (WindowManager) CalcNoteApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
      wm.getDefaultDisplay().getMetrics(metrics);

      // For example, a display 1920 px high with this view at y=900 and 200 px tall leaves 1920 -
      // 1100 = 820 px, which is reported.
      int kbHeight = metrics.heightPixels - (this.windowLocation[1] + this.getHeight());
      if (kbHeight > 150 && kbHeight != this.keyboardHeight) { // Only gaps above 150px count as a keyboard; report changes only
        this.keyboardHeight = kbHeight;
        // The height is stored even with no listener, so a listener set later hears only about
        // later changes.
        if (this.keyboardListener != null) {
          this.keyboardListener.onSoftKeyboardShown(this.keyboardHeight);
        }
      }
    }
  }

  public void setOnSoftKeyboardShownListener(OnSoftKeyboardShownListener listener) {
    this.keyboardListener = listener;
  }

}
