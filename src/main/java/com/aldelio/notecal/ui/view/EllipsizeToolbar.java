/*
 * Toolbar that reaches its private title text view through reflection so it can set the title to
 * 18 sp, ellipsize it and scroll it as a marquee. The view is looked up lazily from setTitle or
 * setEllipsize. The ellipsize mode and title click listener are stored so they apply once the view
 * is found.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.Field;

public class EllipsizeToolbar extends androidx.appcompat.widget.Toolbar {

  public boolean titleViewFound = false;

  public TextView titleView;

  public TextUtils.TruncateAt ellipsizeMode;

  private View.OnClickListener titleClickListener;

  public EllipsizeToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.ellipsizeMode = TextUtils.TruncateAt.MIDDLE;

    this.setContentInsetStartWithNavigation(0);
    this.setTitleMarginStart(0);
  }

  /**
   * Returns false while the private field is missing or still null. titleViewFound then stays
   * false, so the next setTitle or setEllipsize tries again.
   */
  public final boolean findTitleView() {
    try {
      Field field = Toolbar.class.getDeclaredField("mTitleTextView");
      field.setAccessible(true);

      this.titleView = (TextView) field.get(this);
      this.titleView.setTextSize(18);
      this.titleView.setEllipsize(this.ellipsizeMode);
      // A repeat limit of -1 runs the marquee without end.
      this.titleView.setMarqueeRepeatLimit(-1);
      if (this.titleClickListener != null) {
        this.titleView.setOnClickListener(this.titleClickListener);
      }

      return true;
    } catch (NoSuchFieldException | NullPointerException | IllegalAccessException e) {
      return false;
    }
  }

  public void setEllipsize(TextUtils.TruncateAt ellipsizeMode) {
    if (!this.titleViewFound) {
      this.titleViewFound = this.findTitleView();
    }

    this.ellipsizeMode = ellipsizeMode;
    if (this.titleView != null) {
      this.titleView.setEllipsize(ellipsizeMode);
    }
  }

  /**
   * The listener is stored so that a title view found later also gets it.
   */
  public void setOnTitleClickListener(View.OnClickListener listener) {
    this.titleClickListener = listener;
    if (this.titleView != null) {
      this.titleView.setOnClickListener(listener);
    }
  }

  @Override
  public void setTitle(int resId) {
    if (!this.titleViewFound) {
      this.titleViewFound = this.findTitleView();
    }

    super.setTitle(resId);

    if (this.titleView != null) {
      // A TextView runs its marquee only while it is selected.
      this.titleView.setSelected(true);
    }
  }

  @Override
  public void setTitle(CharSequence title) {
    if (!this.titleViewFound) {
      this.titleViewFound = this.findTitleView();
    }

    super.setTitle(title);

    if (this.titleView != null) {
      this.titleView.setSelected(true);
    }
  }
}
