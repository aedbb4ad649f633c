/*
 * Connects the list-of-lists activity's four view fields to views found under a root view, and
 * clears them on unbind. The toolbar, recycler view and add button go through the required lookup.
 * The ad container is read with plain findViewById. Unbind nulls all four fields, and a second
 * unbind throws.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import binding.ViewBindingUtils;

public class UserDefinedListListPreferenceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled, and is set to null on unbind.
   */
  public UserDefinedListListPreferenceActivity target;

  /**
   * @param target Target class for view binding.
   * @param source View root on which IDs will be looked up.
   */
  public UserDefinedListListPreferenceActivity_ViewBinding(
      UserDefinedListListPreferenceActivity target, View source) {
    this.target = target;

    target.toolbar = ViewBindingUtils.findRequiredViewAsType(source, 2131297119, "field 'toolbar'", Toolbar.class);
    target.recyclerView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296890, "field 'recyclerView'"), 2131296890, "field 'recyclerView'", RecyclerView.class);
    target.fabNewList = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296601, "field 'fabNewList'"), 2131296601, "field 'fabNewList'", FloatingActionButton.class);
    // This field does not use findRequiredView, so a missing view is not reported by the required
    // lookup.
    target.adViewContainer = ViewBindingUtils.castView(source.findViewById(2131296352), 2131296352, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    UserDefinedListListPreferenceActivity target = this.target;
    // The stored target doubles as a one-shot flag: once it is cleared, calling unbind again
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.fabNewList = null;
    target.adViewContainer = null;
  }
}
