/*
 * Binds the constant list screen's toolbar, list, button and ad container to its fields, and
 * unbind clears them all and drops the activity reference. A second unbind throws.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class UserDefinedConstantListPreferenceActivity_ViewBinding implements Unbinder {
    public UserDefinedConstantListPreferenceActivity target;

    @UiThread
    public UserDefinedConstantListPreferenceActivity_ViewBinding(UserDefinedConstantListPreferenceActivity target,
                                                                 View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.fabNewConstant = Utils.castView(Utils.findRequiredView(source, R.id.fab_new_constant, "field 'fabNewConstant'"), R.id.fab_new_constant, "field 'fabNewConstant'", FloatingActionButton.class);
        // Unlike the others, this lookup is not required. If the layout has no ad container the
        // field is left null instead of the binding failing, so code using adViewContainer must
        // allow for null.
        target.adViewContainer = Utils.castView(source.findViewById(R.id.ad_container), R.id.ad_container, "field 'adViewContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDefinedConstantListPreferenceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.fabNewConstant = null;
        target.adViewContainer = null;
    }
}
