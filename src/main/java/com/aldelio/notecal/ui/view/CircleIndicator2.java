/*
 * Row of dot views marking which page of a ViewPager2 backed by a KeypadPagerAdapter is selected.
 * The constructor reads sizes, animators and drawables from XML attributes and falls back to
 * defaults. setViewPager then builds one dot per keypad definition and registers
 * pageChangeCallback and adapterDataObserver, both of which are built with this view. Each dot
 * gets a drawable and has an animator started on it, so the selected dot differs from the rest.
 */
package com.aldelio.notecal.ui.view;

import app.recycler.AdapterDataObserver;

import app.startup.StyleableAttrs;

import app.pager.PageChangeCallback;

import app.anim.ReverseInterpolator;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.aldelio.notecal.R;

import app.keypad2.KeypadPagerAdapter;

public class CircleIndicator2 extends LinearLayout {

  public KeypadPagerAdapter pagerAdapter;
  public ViewPager2 viewPager;

  public final PageChangeCallback pageChangeCallback = new PageChangeCallback(this, 3);
  public final AdapterDataObserver adapterDataObserver = new AdapterDataObserver(this, 2);

  /**
   * A size field at -1 means unset; the constructor replaces it with a 5 dp default.
   */
  public int indicatorMargin = -1;

  public int indicatorWidth = -1;

  public int indicatorHeight = -1;

  public int animatorResId = R.animator.scale_with_alpha;

  public int animatorReverseResId = 0;

  public int selectedDrawableResId = R.drawable.white_radius;

  public int unselectedDrawableResId = R.drawable.white_radius;

  public final Animator animatorIn;

  public final Animator animatorOut;

  public final Animator selectedAnimator;

  public final Animator unselectedAnimator;

  /**
   * setViewPager triggers the first selection itself only while this is still negative.
   */
  public int lastPosition = -1;

  public int itemCount = 0;

  public int pageIndex = -1;

  /**
   * Reports no overlapping content, so alpha changes need no offscreen layer. Together with
   * onSetAlpha returning true, this tells the framework the view handles alpha itself.
   */
  @Override
  public final boolean hasOverlappingRendering() {
    return false;
  }

  @Override
  public final boolean onSetAlpha(int alpha) {
    super.onSetAlpha(alpha);
    return true;
  }

  public CircleIndicator2(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.setOrientation(HORIZONTAL);
    this.setGravity(Gravity.CENTER);

    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.circleIndicator);
      // Attribute indices 6, 4 and 5 of StyleableAttrs.circleIndicator supply width, height and
      // margin; -1 marks a missing value.
      indicatorWidth =
          typedArray.getDimensionPixelSize(6, -1);
      indicatorHeight =
          typedArray.getDimensionPixelSize(4, -1);
      indicatorMargin =
          typedArray.getDimensionPixelSize(5, -1);

      animatorResId = typedArray.getResourceId(0, R.animator.scale_with_alpha);

      animatorReverseResId = typedArray.getResourceId(1, 0);

      selectedDrawableResId = typedArray.getResourceId(2, R.drawable.white_radius);
      unselectedDrawableResId = typedArray.getResourceId(3, selectedDrawableResId);

      typedArray.recycle();
    }

    // Rounds 5 dp to pixels. At density 2.0 this gives 5*2+0.5 = 10.5, truncated to 10; at density
    // 1.5 it gives 8.
    int indicatorDefaultSize = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
    indicatorWidth = indicatorWidth < 0 ? indicatorDefaultSize : indicatorWidth;
    indicatorHeight = indicatorHeight < 0 ? indicatorDefaultSize : indicatorHeight;
    indicatorMargin = indicatorMargin < 0 ? indicatorDefaultSize : indicatorMargin;

    animatorResId = (animatorResId == 0) ? R.animator.scale_with_alpha : animatorResId;

    animatorIn = AnimatorInflater.loadAnimator(context, animatorResId);

    // The selected and unselected animators have zero duration, so starting them on a new dot
    // jumps straight to their end state. animatorIn and animatorOut keep the duration they were
    // inflated with.
    selectedAnimator = AnimatorInflater.loadAnimator(context, animatorResId);
    selectedAnimator.setDuration(0);

    // Without a reverse resource, the forward resource is loaded again and given a
    // ReverseInterpolator.
    if (animatorReverseResId == 0) {
      animatorOut = AnimatorInflater.loadAnimator(context, animatorResId);
      animatorOut.setInterpolator(new ReverseInterpolator());
    } else {
      animatorOut = AnimatorInflater.loadAnimator(context, animatorReverseResId);
    }

    if (animatorReverseResId == 0) {
      unselectedAnimator = AnimatorInflater.loadAnimator(context, animatorResId);
      unselectedAnimator.setInterpolator(new ReverseInterpolator());
    } else {
      unselectedAnimator = AnimatorInflater.loadAnimator(context, animatorReverseResId);
    }
    unselectedAnimator.setDuration(0);

    selectedDrawableResId = (selectedDrawableResId == 0) ? R.drawable.white_radius : selectedDrawableResId;
    unselectedDrawableResId = (unselectedDrawableResId == 0) ? selectedDrawableResId : unselectedDrawableResId;
  }

  public void setViewPager(final ViewPager2 viewPager) {
    // Throws IllegalArgumentException unless the adapter is a KeypadPagerAdapter, since itemCount
    // and the selected dot both come from it.
    if (!(viewPager.getAdapter() instanceof KeypadPagerAdapter)) {
      throw new IllegalArgumentException("setViewPager must be set with a ViewPager2 that has a KeypadViewPagerAdapter");
    }

    this.viewPager = viewPager;
    this.pagerAdapter = (KeypadPagerAdapter)viewPager.getAdapter();
    this.itemCount = pagerAdapter.keypadDefinitions.size();
    this.createIndicators();

    // Unregistering first keeps a repeated call from registering the callback twice.
    this.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    this.viewPager.registerOnPageChangeCallback(pageChangeCallback);

    try {
      // RecyclerView.Adapter throws IllegalStateException for an observer that is already
      // registered. That exception is ignored here, so repeated calls are tolerated.
      this.viewPager.getAdapter().registerAdapterDataObserver(adapterDataObserver);
    } catch (IllegalStateException ignore) {
    }

    // bind initial selected indicator
    if (lastPosition < 0) {
      pageChangeCallback.onPageSelected(viewPager.getCurrentItem());
    }
  }

  /**
   * The same animator instance serves every dot, so any run still in progress is stopped before
   * the animator is retargeted to the new view.
   */
  public final void addIndicator(int backgroundDrawable, final Animator animator) {
    if (animator.isRunning()) {
      animator.end();
      animator.cancel();
    }

    View Indicator = new View(getContext());
    Indicator.setBackgroundResource(backgroundDrawable);
    // Each dot takes the configured width and height with equal left and right margins, so
    // adjacent dots sit 2 * indicatorMargin apart.
    this.addView(Indicator, indicatorWidth, indicatorHeight);
    LayoutParams params = (LayoutParams) Indicator.getLayoutParams();
    params.leftMargin = indicatorMargin;
    params.rightMargin = indicatorMargin;
    Indicator.setLayoutParams(params);

    animator.setTarget(Indicator);
    animator.start();
  }

  /**
   * Rebuilds all dots from scratch; none are added when itemCount is 0 or less.
   */
  public final void createIndicators() {
    this.removeAllViews();

    if (itemCount <= 0) {
      return;
    }

    int currentPageItem = viewPager.getCurrentItem();

    // The dot at getRealPosition minus one is selected; for example, a real position of 3 marks
    // dot 2. If that index lies outside 0 to itemCount-1, every dot is unselected.
    int selectedIndex = ((KeypadPagerAdapter)viewPager.getAdapter())
        .getRealPosition(currentPageItem) - 1;

    for (int i = 0; i < itemCount; i++) {
      if (selectedIndex == i) {
        addIndicator(selectedDrawableResId, selectedAnimator);
      } else {
        addIndicator(unselectedDrawableResId, unselectedAnimator);
      }
    }
  }
}
