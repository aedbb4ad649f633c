/*
 * Routes the two final page callbacks to overridable a and c, which do nothing by default; scroll
 * progress keeps the base no-op.
 */
package Q0;

import androidx.viewpager2.widget.ViewPager2;

/** Bridge for ViewPager2.OnPageChangeCallback: a is onPageScrollStateChanged, c onPageSelected. */
public abstract class PageChangeCallbackBridge extends ViewPager2.OnPageChangeCallback {

  public void a(int state) {
  }

  public void c(int position) {
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    a(state);
  }

  @Override
  public final void onPageSelected(int position) {
    c(position);
  }
}
