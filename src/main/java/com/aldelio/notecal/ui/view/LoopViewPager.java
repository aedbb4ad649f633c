/*
 * Makes a ViewPager page in a circle by wrapping the supplied adapter in a LoopPagerAdapterWrapper
 * and translating between wrapper positions and real positions. setCurrentItem adds one to skip
 * the leading page of the wrapper, while getCurrentItem and the listener callbacks convert
 * positions back through toRealPosition. An internal listener registered on ViewPager itself
 * jumps, without animation, from a boundary page to its real twin once scrolling settles. It then
 * forwards real positions to the single outer listener stored by setOnPageChangeListener. Touch
 * input is switched off when the adapter has only one page.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aldelio.notecal.firebase.WarningException;

import java.lang.reflect.Field;
import java.util.ArrayList;

import logging.ErrorReporter;
import widget.LoopPagerAdapterWrapper;

public class LoopViewPager extends ViewPager
{
  public static final int ZERO;
  /**
   * Stays null until setAdapter is called; the getters then return 0 or null.
   */
  public LoopPagerAdapterWrapper wrapAdapter;
  public ViewPager.OnPageChangeListener outerPageListener;
  /**
   * Copied into the wrapper both in setAdapter and in setBoundaryCaching, so it may be set before
   * or after the adapter.
   */
  public boolean boundaryCaching = false;
  public boolean touchEnabled = true;

  static
  {
    ZERO = 0;
  }

  public LoopViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Registers on ViewPager directly, because this class's own setOnPageChangeListener only
    // stores the outer listener.
    super.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      private float lastOffset = -1F;
      private float lastPage = -1F;


      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
      {
        int realPosition = position;
        if (wrapAdapter != null)
        {
          realPosition = wrapAdapter.toRealPosition(position);
          // When scrolling has rested (offset 0 on two consecutive calls) on the first or last
          // wrapper page, the pager jumps to the real position; setCurrentItem adds the one back.
          if (positionOffset == 0 && lastOffset == 0 && (position == 0 || position == wrapAdapter.getCount() - 1))
          {
            setCurrentItem(realPosition, false);
          }
        }
        lastOffset = positionOffset;
        if (outerPageListener != null)
        {
          // On the last real page, the outer listener sees no fractional offset: past halfway it
          // reports page 0, otherwise the last page. With 4 real pages, realPosition 3 at offset
          // 0.7 reports (0, 0, 0).
          if (realPosition != wrapAdapter.realAdapter.getCount() - 1)
          {
            outerPageListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
          }
          else
          {
            if (positionOffset > 0.5)
            {
              outerPageListener.onPageScrolled(0, 0.0f, 0);
            }
            else
            {
              outerPageListener.onPageScrolled(realPosition, 0.0f, 0);
            }
          }
        }
      }

      @Override
      public void onPageSelected(int position)
      {
        int realPosition = wrapAdapter.toRealPosition(position);
        // Repeated selections of the same real page are not forwarded, such as the jump from a
        // boundary page to its twin.
        if (lastPage != realPosition)
        {
          lastPage = realPosition;
          if (outerPageListener != null)
          {
            outerPageListener.onPageSelected(realPosition);
          }
        }
      }

      @Override
      public void onPageScrollStateChanged(int state)
      {
        if (wrapAdapter != null)
        {
          int position = LoopViewPager.super.getCurrentItem();
          int realPosition = wrapAdapter.toRealPosition(position);
          // Once the pager goes idle on a boundary page, it jumps to the matching real page.
          if (state == ViewPager.SCROLL_STATE_IDLE && (position == 0 || position == wrapAdapter.getCount() - 1))
          {
            setCurrentItem(realPosition, false);
          }
        }
        if (outerPageListener != null)
        {
          outerPageListener.onPageScrollStateChanged(state);
        }
      }
    });
  }

  /**
   * Through reflection, clears ViewPager's private item list and drops its restored adapter state.
   * Fields are looked up on the runtime class's direct superclass, and any failure is reported as
   * a warning instead of being thrown.
   */
  public final void resetPagerState()
  {
    try
    {
      Field fieldInfo = this.getClass().getSuperclass().getDeclaredField("mItems");
      try
      {
        fieldInfo.setAccessible(true);
        ArrayList<?> mFragments = (ArrayList<?>) fieldInfo.get(this);
        mFragments.clear();
      }
      finally
      {
        fieldInfo.setAccessible(false);
      }
    }
    catch (Exception e)
    {
      ErrorReporter.report(new WarningException("Unable to get mFragments by reflection", e));
    }

    try
    {
      Field fieldInfo = this.getClass().getSuperclass().getDeclaredField("mRestoredAdapterState");
      try
      {
        fieldInfo.setAccessible(true);
        fieldInfo.set(this, null);
      }
      finally
      {
        fieldInfo.setAccessible(false);
      }
    }
    catch (Exception e)
    {
      ErrorReporter.report(new WarningException("Unable to get mRestoredAdapterState by reflection", e));
    }
  }

  @Override
  public PagerAdapter getAdapter()
  {
    // Returns the caller's adapter, not the wrapper, so callers see the real page count.
    return wrapAdapter != null ? wrapAdapter.realAdapter : null;
  }

  public int getRealCount()
  {
    return wrapAdapter != null ? wrapAdapter.realAdapter.getCount() : 0;
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event)
  {
    // Disabled touch is never intercepted; an IllegalArgumentException from ViewPager is swallowed
    // and treated as not handled.
    if (touchEnabled)
    {
      try
      {
        return super.onInterceptTouchEvent(event);
      }
      catch (IllegalArgumentException e)
      {
        return false;
      }
    }
    return false;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    if (touchEnabled)
    {
      try
      {
        return super.onTouchEvent(event);
      }
      catch (IllegalArgumentException e)
      {
        return false;
      }
    }
    return false;
  }

  @Override
  public void setAdapter(PagerAdapter adapter)
  {
    // A new wrapper is created on every call, and the caching flag is copied before ViewPager sees
    // the wrapper.
    wrapAdapter = new LoopPagerAdapterWrapper(adapter);
    wrapAdapter.boundaryCaching = boundaryCaching;
    super.setAdapter(wrapAdapter);
    // Selects real page 0, which is wrapper position 1.
    setCurrentItem(0, false);
    // A single page disables touch, so it cannot be dragged onto its own boundary copies.
    if (adapter.getCount() == 1)
    {
      touchEnabled = false;
    }
    else
    {
      touchEnabled = true;
    }
  }

  /**
   * Set whether the wrapping adapter caches the boundary views.
   *
   * @param caching whether will cache Boundary View Only
   */
  public void setBoundaryCaching(boolean caching)
  {
    boundaryCaching = caching;
    if (wrapAdapter != null)
    {
      wrapAdapter.boundaryCaching = boundaryCaching;
    }
  }

  @Override
  public final void setCurrentItem(int item, boolean smoothScroll)
  {
    // shift past the leading boundary page of the wrapper
    super.setCurrentItem(item + 1, smoothScroll);
  }

  @Override
  public void setCurrentItem(int item)
  {
    // Compares real positions and smooth-scrolls only when the page actually changes.
    if (getCurrentItem() != item)
    {
      setCurrentItem(item, true);
    }
  }

  @Override
  public int getCurrentItem()
  {
    return wrapAdapter != null ? wrapAdapter.toRealPosition(super.getCurrentItem()) : 0;
  }

  @Override
  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
  {
    // Only one outer listener is kept; each call replaces the previous one.
    outerPageListener = listener;
  }
}
