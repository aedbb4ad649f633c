package items;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * One tab: the view a binder made for it, and the holder view that shows that view in the tab.
 */
public final class ItemHolder {

    public final TabLayout.Tab tab;
    public View view;
    public ItemHolderView holderView;

    public ItemHolder(TabLayout.Tab tab) {
        this.tab = tab;
        this.holderView = new ItemHolderView(this);
    }
}
