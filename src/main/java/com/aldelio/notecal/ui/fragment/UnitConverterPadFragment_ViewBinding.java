/*
 * Fills UnitConverterPadFragment's tab layout and pager from an inflated view and clears them
 * again; the constructor sets both fields, and unbind nulls them and may run only once per
 * binding.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.google.android.material.tabs.TabLayout;

import binding.ViewBindingUtils;

public class UnitConverterPadFragment_ViewBinding implements Unbinder {

    public UnitConverterPadFragment target;

    public UnitConverterPadFragment_ViewBinding(UnitConverterPadFragment target, View view) {
        this.target = target;
        target.tabLayout = ViewBindingUtils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        // The view is first looked up as required and then cast to ViewPager2, with the field name
        // passed along for messages.
        target.viewPager = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(view, R.id.vp, "field 'viewPager'"), R.id.vp, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        UnitConverterPadFragment target = this.target;
        // target is nulled by the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else {
            this.target = null;
            target.tabLayout = null;
            target.viewPager = null;
        }
    }
}
