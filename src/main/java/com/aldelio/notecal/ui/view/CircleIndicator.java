/*
 * Draws a horizontal row of small dot views, one per page of an attached ViewPager, with the dot
 * of the current page shown in the active drawable. setViewPager must be called first: it records
 * the page count, builds the dots through refreshIndicators, and registers a page listener and an
 * adapter observer. When a neighbouring page is selected, the listener swaps the drawables of the
 * old and new dots and animates them with the in and out animators. When the adapter's data
 * changes, the observer rebuilds the row. Dots are addressed by child index, which
 * computeRealIndex derives from a pager position by removing one leading page and wrapping.
 */
package com.aldelio.notecal.ui.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aldelio.notecal.pro.R;

import res.Styleables;

import widget.LoopPagerAdapterWrapper;

public class CircleIndicator extends LinearLayout
{
  public ViewPager viewPager;

  /**
   * The value -1 means unset; init replaces any negative size with defaultSizePx.
   */
  public int itemMargin = -1;

  public int itemWidth = -1;

  public int itemHeight = -1;

  public int animatorResId = R.animator.scale_with_alpha;

  /**
   * The value 0 means no reverse animator was given; the forward animator is then replayed
   * backwards through ReverseInterpolator.
   */
  public int animatorReverseResId = 0;

  public int activeDrawableId = R.drawable.white_radius;

  public int inactiveDrawableId = R.drawable.white_radius;

  /**
   * The value -1 means no page has been tracked yet, which makes setViewPager fire an initial
   * onPageSelected.
   */
  public int currentPage = -1;

  /**
   * Holds the number of real pages, which is the number of dots; with a LoopPagerAdapterWrapper it
   * is the count of the wrapped adapter.
   */
  public int itemCount = 0;

  /**
   * Child index of the dot that is currently active, used to deactivate it on the next page
   * change.
   */
  public int previousIndex = -1;

  public Animator inAnimator;

  public Animator outAnimator;

  public Animator selectedAnimator;

  public Animator unselectedAnimator;

  public final PageChangeListener pageListener = new PageChangeListener();

  public final IndicatorDataObserver dataObserver = new IndicatorDataObserver();

  public CircleIndicator(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context, attrs);
  }

  /**
   * Returning true tells the framework the view has applied the alpha itself.
   */
  @Override
  public final boolean onSetAlpha(int alpha)
  {
    super.onSetAlpha(alpha);
    return true;
  }

  @Override
  public final boolean hasOverlappingRendering()
  {
    // Returning false lets the framework apply alpha without an offscreen buffer.
    return false;
  }

  private void init(Context context, AttributeSet attrs)
  {
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);

    if (attrs != null)
    {
      // attribute indices within the CircleIndicator styleable
      TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.CIRCLE_INDICATOR);
      // A missing dimension yields -1, which the fallback below turns into the 5dp default.
      itemWidth = typedArray.getDimensionPixelSize(6, -1);
      itemHeight = typedArray.getDimensionPixelSize(4, -1);
      itemMargin = typedArray.getDimensionPixelSize(5, -1);

      animatorResId = typedArray.getResourceId(0, R.animator.scale_with_alpha);
      animatorReverseResId = typedArray.getResourceId(1, 0);
      activeDrawableId = typedArray.getResourceId(2, R.drawable.white_radius);
      // If the inactive drawable is not given, it defaults to the active one, so every dot looks
      // the same unless only the animation tells them apart.
      inactiveDrawableId = typedArray.getResourceId(3, activeDrawableId);

      typedArray.recycle();
    }

    itemWidth = itemWidth < 0 ? defaultSizePx() : itemWidth;
    itemHeight = itemHeight < 0 ? defaultSizePx() : itemHeight;
    itemMargin = itemMargin < 0 ? defaultSizePx() : itemMargin;

    // An attribute explicitly set to 0 would not inflate, so it falls back to the default
    // animator.
    animatorResId = animatorResId != 0 ? animatorResId : R.animator.scale_with_alpha;

    inAnimator = AnimatorInflater.loadAnimator(context, animatorResId);
    selectedAnimator = AnimatorInflater.loadAnimator(context, animatorResId);
    // Zero duration makes the dot built for the current page by refreshIndicators jump straight to
    // its end state.
    selectedAnimator.setDuration(0);

    if (animatorReverseResId == 0)
    {
      // With no reverse resource, the out animation is the forward one played backwards.
      outAnimator = AnimatorInflater.loadAnimator(context, animatorResId);
      outAnimator.setInterpolator(new CircleIndicator.ReverseInterpolator());
    }
    else
    {
      outAnimator = AnimatorInflater.loadAnimator(context, animatorReverseResId);
    }

    if (animatorReverseResId == 0)
    {
      unselectedAnimator = AnimatorInflater.loadAnimator(context, animatorResId);
      unselectedAnimator.setInterpolator(new CircleIndicator.ReverseInterpolator());
    }
    else
    {
      unselectedAnimator = AnimatorInflater.loadAnimator(context, animatorReverseResId);
    }
    // Zero duration, so inactive dots created during a rebuild snap to their reversed end state.
    unselectedAnimator.setDuration(0);

    activeDrawableId = activeDrawableId != 0 ? activeDrawableId : R.drawable.white_radius;
    inactiveDrawableId = inactiveDrawableId != 0 ? inactiveDrawableId : activeDrawableId;
  }

  public final void addIndicatorView(@DrawableRes int resId, Animator animator)
  {
    // One animator instance is shared across many dots, so a running animation is ended and
    // cancelled before it is retargeted at the new view.
    if (animator.isRunning())
    {
      animator.end();
      animator.cancel();
    }

    View indicatorView = new View(getContext());
    indicatorView.setBackgroundResource(resId);
    // Margins are set on both sides, so the gap between two dots is twice itemMargin; for example,
    // a 13px margin leaves 26px between dots.
    addView(indicatorView, itemWidth, itemHeight);
    LayoutParams params = (LayoutParams) indicatorView.getLayoutParams();
    params.leftMargin = itemMargin;
    params.rightMargin = itemMargin;
    indicatorView.setLayoutParams(params);
    animator.setTarget(indicatorView);
    animator.start();
  }

  public final void refreshIndicators()
  {
    // The whole row is rebuilt from scratch, dropping any in-flight animation targets.
    removeAllViews();

    boolean looping = viewPager.getAdapter() instanceof LoopPagerAdapterWrapper;
    // For a looping adapter the wrapper's own count is not used; itemCount holds the real page
    // count.
    int count = looping ? itemCount : (viewPager.getAdapter()).getCount();

    // An empty adapter leaves the row empty.
    if (count <= 0)
    {
      return;
    }

    // For a looping adapter the pager position is mapped to a dot index the same way the page
    // listener maps it.
    int index = looping ? pageListener.computeRealIndex(viewPager.getCurrentItem()) : viewPager.getCurrentItem();
    for (int i = 0; i < count; i++)
    {
      if (index == i)
      {
        addIndicatorView(activeDrawableId, selectedAnimator);
      }
      else
      {
        addIndicatorView(inactiveDrawableId, unselectedAnimator);
      }
    }
  }

  @Deprecated
  public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener)
  {
    if (viewPager == null)
    {
      // The indicator must be bound to a pager before a listener can be forwarded.
      throw new NullPointerException("can not find Viewpager , setViewPager first");
    }
    // Removing before adding keeps the same listener from being registered twice.
    viewPager.removeOnPageChangeListener(onPageChangeListener);
    viewPager.addOnPageChangeListener(onPageChangeListener);
  }

  public void setViewPager(ViewPager viewPager)
  {
    this.viewPager = viewPager;
    if ((viewPager != null) && (viewPager.getAdapter() != null))
    {
      if (this.viewPager.getAdapter() instanceof LoopPagerAdapterWrapper)
      {
        LoopPagerAdapterWrapper mLoopPagerAdapterWrapper = (LoopPagerAdapterWrapper) this.viewPager.getAdapter();
        itemCount = mLoopPagerAdapterWrapper.realAdapter.getCount();
      }
      else
      {
        itemCount = this.viewPager.getAdapter().getCount();
      }

      refreshIndicators();

      // Removing before adding avoids a duplicate listener when setViewPager is called again with
      // the same pager.
      this.viewPager.removeOnPageChangeListener(pageListener);
      this.viewPager.addOnPageChangeListener(pageListener);

      try
      {
        this.viewPager.getAdapter().registerDataSetObserver(dataObserver);
      }
      catch (IllegalStateException e)
      {
        // the observer may already be registered
      }

      // This fires only the first time, while no page has been tracked; onPageSelected then
      // initializes currentPage and previousIndex.
      if (currentPage < 0)
      {
        pageListener.onPageSelected(this.viewPager.getCurrentItem());
      }
    }
  }

  /**
   * Default indicator size: 5dp converted to pixels
   */
  public final int defaultSizePx()
  {
    // Converts 5dp to pixels with rounding; at density 2.625 this gives 5 * 2.625 + 0.5 = 13.625,
    // truncated to 13px.
    return (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
  }

  private class PageChangeListener implements ViewPager.OnPageChangeListener
  {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
      // do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
      // do nothing
    }

    @Override
    public void onPageSelected(int position)
    {
      // Does nothing without an adapter, with no pages, or before itemCount is known.
      if ((viewPager.getAdapter() == null) || (viewPager.getAdapter().getCount() <= 0) || (itemCount == 0))
      {
        return;
      }

      // Dots animate only for a step of exactly one page from a tracked page. For example, from
      // currentPage 2, position 3 animates, while position 5 only updates currentPage and leaves
      // the dots unchanged.
      boolean needsUpdate = (Math.abs(position - currentPage) == 1) && (currentPage >= 0);

      if (currentPage >= 0)
      {
        currentPage = position;
      }
      else
      {
        // The first selection sets these fixed values whatever the position; needsUpdate is false,
        // so no dot changes here.
        currentPage = 1;
        previousIndex = 0;
      }

      if (needsUpdate)
      {
        // A still-running animator is stopped before it is retargeted, so it does not keep driving
        // the old view.
        if (outAnimator.isRunning())
        {
          outAnimator.end();
          outAnimator.cancel();
        }

        if (inAnimator.isRunning())
        {
          inAnimator.end();
          inAnimator.cancel();
        }

        // The previously active dot gets the inactive drawable and plays the out animation.
        if (previousIndex >= 0)
        {
          View currentIndicator = getChildAt(previousIndex);
          if (currentIndicator != null)
          {
            currentIndicator.setBackgroundResource(inactiveDrawableId);
            outAnimator.setTarget(currentIndicator);
            outAnimator.start();
          }
        }

        // The new dot index is stored as previousIndex so the next change can deactivate it.
        int realIndex = computeRealIndex(position);
        View selectedIndicator = getChildAt(realIndex);
        selectedIndicator.setBackgroundResource(activeDrawableId);
        inAnimator.setTarget(selectedIndicator);
        inAnimator.start();

        previousIndex = realIndex;
      }
    }

    /**
     * Subtracts one for the leading page and wraps into the range 0 to itemCount - 1. With
     * itemCount 4: position 0 gives -1 + 4 = 3, position 2 gives 1, and position 5 gives 4 % 4 =
     * 0.
     */
    private int computeRealIndex(int position)
    {
      int loopOffset = LoopViewPager.ZERO;
      int offset          = itemCount;
      int realIndex = position - 1;
      if (realIndex < 0)
      {
        realIndex += offset;
      }
      else
      {
        realIndex %= offset;
      }
      return realIndex;
    }
  }

  public static final class ReverseInterpolator implements Interpolator
  {
    @Override
    public final float getInterpolation(final float value)
    {
      // Mirrors the animation's progress, so a forward animator plays backwards; for example, 0.25
      // becomes 0.75 and 1 becomes 0.
      return Math.abs(1.0f - value);
    }
  }

  private class IndicatorDataObserver extends DataSetObserver
  {
    @Override
    public void onChanged()
    {
      super.onChanged();

      PagerAdapter adapter = viewPager.getAdapter();

      // newCount is the adapter's own count and is compared with the number of dots, while
      // itemCount is reset to the real page count.
      int newCount = adapter.getCount();
      itemCount = adapter instanceof LoopPagerAdapterWrapper ? ((LoopPagerAdapterWrapper) adapter).realAdapter.getCount() : newCount;

      int currentCount = getChildCount();

      // If the count matches the dots already built, nothing is redrawn.
      if (newCount == currentCount)
      {
        return;
      }
      else if (currentPage < newCount)
      {
        // If the tracked page still fits in the new count, it is resynced with the pager;
        // otherwise tracking is reset to -1 before the rebuild.
        currentPage = viewPager.getCurrentItem();
      }
      else
      {
        currentPage = -1;
      }

      refreshIndicators();
    }
  }
}
