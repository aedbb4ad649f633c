/*
 * Base for a stepper whose steps are fragments. Subclasses supply the step count, the fragment for
 * each position and its tab title. getPagerAdapter wraps these three in one FragmentPagerAdapter,
 * built lazily, that calls back into them.
 */
package app.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import app.tab.TabTitle;
import stepadapter.FragmentStepsAdapter;

/**
 * The steps of a stepper as fragments, each with a tab title. The stepper's pager shows them
 * through getPagerAdapter(), which keeps each page under the fragment manager's
 * "android:switcher:<pager id>:<position>" tag.
 */
public abstract class TitledPagerAdapter extends FragmentStepsAdapter {
    public final Context context;
    /**
     * Built on the first request and then reused, so every caller gets the same adapter instance.
     */
    private PagerAdapter pagerAdapter;

    public TitledPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    public abstract int getCount();

    public abstract Fragment createStep(int position);

    public abstract TabTitle getTabTitle(int position);

    public PagerAdapter getPagerAdapter() {
        if (pagerAdapter == null) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, steps that are off screen are started
            // but not resumed, so only the visible step receives onResume.
            pagerAdapter = new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    // The pager calls this only when no fragment is kept under the page's tag, so
                    // each call should return a new fragment.
                    return createStep(position);
                }

                @Override
                public int getCount() {
                    return TitledPagerAdapter.this.getCount();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // getTabTitle must return a non-null title for every position below getCount,
                    // or this line throws.
                    return getTabTitle(position).title;
                }
            };
        }
        return pagerAdapter;
    }
}
