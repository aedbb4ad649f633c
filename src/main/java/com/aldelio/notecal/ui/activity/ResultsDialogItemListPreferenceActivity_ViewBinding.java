/*
 * Binds the list activity's toolbar, RecyclerView, floating button and ad container to views of an
 * inflated layout; unbind sets them back to null, and can succeed only once.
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

public class ResultsDialogItemListPreferenceActivity_ViewBinding implements Unbinder {
  public ResultsDialogItemListPreferenceActivity target;

  public ResultsDialogItemListPreferenceActivity_ViewBinding(ResultsDialogItemListPreferenceActivity target,
      View source) {
    this.target = target;

    target.toolbar = ViewBindingUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fabNewResult = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.fab_new_result, "field 'fabNewResult'"), R.id.fab_new_result, "field 'fabNewResult'", FloatingActionButton.class);
    // The ad container is fetched with a plain findViewById instead of the required lookup used
    // for the three fields above.
    target.adViewContainer = ViewBindingUtils.castView(source.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    ResultsDialogItemListPreferenceActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.fabNewResult = null;
    target.adViewContainer = null;
  }
}
