package app.dispatch;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Accessibility set-up of a keypad pager: the pager itself is only a container, so screen readers
 * go straight to the keys of its pages.
 */
public final class AccessibilityHelper {

    public static void setupViewPagerAccessibility(ViewPager2 viewPager) {
        viewPager.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
