package com.aldelio.notecal.ui.activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Reaches an activity's fragment manager under the names its callers use (activity.F.a() and
 * activity.mFragments.getSupportFragmentManager()).
 */
public final class FragmentAccess {

    public final FragmentActivity activity;

    public FragmentAccess(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentManager a() {
        return activity.getSupportFragmentManager();
    }

    public FragmentManager getSupportFragmentManager() {
        return activity.getSupportFragmentManager();
    }
}
