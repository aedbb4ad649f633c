/*
 * Binds the list activity's toolbar, list, add button and ad container from the inflated layout
 * into its fields. unbind clears them again and throws if called a second time.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import binding.ViewBindingUtils;

public class UserDefinedActionListPreferenceActivity_ViewBinding implements Unbinder {
  public UserDefinedActionListPreferenceActivity target;

  public UserDefinedActionListPreferenceActivity_ViewBinding(
      UserDefinedActionListPreferenceActivity target, View source) {
    this.target = target;

    target.toolbar = ViewBindingUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fabNewAction = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.fab_new_action, "field 'fabNewAction'"), R.id.fab_new_action, "field 'fabNewAction'", FloatingActionButton.class);
    // Unlike the other three fields, the ad container is found with plain findViewById rather than
    // the required lookup before being cast.
    target.adViewContainer = ViewBindingUtils.castView(source.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    UserDefinedActionListPreferenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.fabNewAction = null;
    target.adViewContainer = null;
  }
}
