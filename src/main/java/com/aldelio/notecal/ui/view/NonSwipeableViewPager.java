/*
 * A ViewPager whose pages change only from code: it ignores all touch input and reports that it
 * cannot scroll horizontally. Its constructor uses reflection to swap ViewPager's private scroller
 * for a FixedDurationScroller, so animated page changes always decelerate over 350 ms. If the
 * reflection fails, the stack trace is printed and the default scroller remains.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class NonSwipeableViewPager extends ViewPager
{
  public NonSwipeableViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    try
    {
      Field scroller = ViewPager.class.getDeclaredField("mScroller");
      scroller.setAccessible(true);
      scroller.set(this, new FixedDurationScroller(getContext()));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public final boolean canScrollHorizontally(int direction)
  {
    return false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    return false;
  }

  public static final class FixedDurationScroller extends Scroller
  {
    public FixedDurationScroller(Context context)
    {
      super(context, new DecelerateInterpolator());
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
      // The duration passed by ViewPager is ignored and replaced with a fixed 350 ms.
      super.startScroll(startX, startY, dx, dy, 350);
    }
  }
}
