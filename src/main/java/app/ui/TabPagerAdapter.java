package app.ui;

import android.content.Context;

import androidx.fragment.app.i0_2;

import app.pager.TitledPagerAdapter;
import app.tab.TabTitle;

public final class TabPagerAdapter extends TitledPagerAdapter {

    public TabPagerAdapter(Context context, i0_2 fm) {
        super(context, fm);
    }

    @Override
    public int getCount() {
        // Must match the positions handled in getTabTitle.
        return 4;
    }

    public TabTitle getTabTitle(int position) {
        // A position outside 0 to 3 leaves id at 0, which is passed to getString unchanged.
        int id = 0;
        switch (position) {
            case 0: {
                id = 2131821729;
                break;
            }
            case 1: {
                id = 2131821727;
                break;
            }
            case 2: {
                id = 2131821728;
                break;
            }
            case 3: {
                id = 2131821730;
                break;
            }
        }
        String title = context.getString(id);
        return new TabTitle(title, null);
    }
}
