/*
 * Adapts a getItem/getCount page contract to ViewPager2: createFragment and getItemCount forward
 * to the two abstract methods a subclass implements.
 */
package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * A ViewPager2 fragment adapter whose subclasses give the pages by getItem and getCount.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentStateAdapter {

    public BaseFragmentPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Called when a page has no fragment yet, so getItem should build one.
        return getItem(position);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }
}
