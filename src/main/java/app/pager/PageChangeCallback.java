package app.pager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.aldelio.notecal.ui.view.CircleIndicator2;

/**
 * Moves the page indicator's selected dot when the keypad pager shows another page. The kind is
 * the one the indicator registers with.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final Object owner;
    public final int kind;

    public PageChangeCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        CircleIndicator2 indicator = (CircleIndicator2) this.owner;
        if (indicator.viewPager == null || indicator.pagerAdapter == null || indicator.getChildCount() <= 0) {
            return;
        }
        // The pager's first and last pages repeat the other end, so the real position is one off.
        int index = indicator.pagerAdapter.getRealPosition(position) - 1;
        if (index == indicator.lastPosition) {
            return;
        }
        if (indicator.animatorIn.isRunning()) {
            indicator.animatorIn.end();
            indicator.animatorIn.cancel();
        }
        if (indicator.animatorOut.isRunning()) {
            indicator.animatorOut.end();
            indicator.animatorOut.cancel();
        }
        View last = indicator.lastPosition >= 0 ? indicator.getChildAt(indicator.lastPosition) : null;
        if (last != null) {
            last.setBackgroundResource(indicator.unselectedDrawableResId);
            indicator.animatorOut.setTarget(last);
            indicator.animatorOut.start();
        }
        View current = indicator.getChildAt(index);
        if (current != null) {
            current.setBackgroundResource(indicator.selectedDrawableResId);
            indicator.animatorIn.setTarget(current);
            indicator.animatorIn.start();
        }
        indicator.lastPosition = index;
    }
}
