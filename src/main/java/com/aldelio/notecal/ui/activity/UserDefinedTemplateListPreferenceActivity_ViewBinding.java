/*
 * Fills the activity's four view fields from a root view and clears them again on unbind. The
 * toolbar, list and add button are looked up with findRequiredView, which throws when a view is
 * missing. The ad container comes from a plain findViewById, so it may be left null. Calling
 * unbind a second time throws IllegalStateException because the target is cleared on the first
 * call.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class UserDefinedTemplateListPreferenceActivity_ViewBinding implements Unbinder {
  public UserDefinedTemplateListPreferenceActivity target;

  public UserDefinedTemplateListPreferenceActivity_ViewBinding(
      UserDefinedTemplateListPreferenceActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fabNewTemplate = Utils.castView(Utils.findRequiredView(source, R.id.fab_new_template, "field 'fabNewTemplate'"), R.id.fab_new_template, "field 'fabNewTemplate'", FloatingActionButton.class);
    // A layout without ad_view_container leaves adViewContainer null instead of failing.
    target.adViewContainer = Utils.castView(source.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    UserDefinedTemplateListPreferenceActivity target = this.target;
    // The first unbind sets target to null, so a repeated call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.fabNewTemplate = null;
    target.adViewContainer = null;
  }
}
