/*
 * Binds the toolbar, list and ad container of ToolbarPreferenceActivity from a root view and
 * releases them in unbind. A second unbind call throws because the first call has nulled the
 * target.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import binding.ViewBindingUtils;

public class ToolbarPreferenceActivity_ViewBinding implements Unbinder
{
  public ToolbarPreferenceActivity target;

  public ToolbarPreferenceActivity_ViewBinding(ToolbarPreferenceActivity target, View source)
  {
    this.target = target;

    target.toolbar = ViewBindingUtils.findRequiredViewAsType(source, 2131297119, "field 'toolbar'", Toolbar.class);
    target.recyclerView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296890, "field 'recyclerView'"), 2131296890, "field 'recyclerView'", RecyclerView.class);
    // The ad container uses plain findViewById where the toolbar and list use required lookups.
    target.adViewContainer = ViewBindingUtils.castView(source.findViewById(2131296352), 2131296352, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind()
  {
    ToolbarPreferenceActivity target = this.target;
    // target is cleared before the fields are, so any call after the first fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.adViewContainer = null;
  }
}
