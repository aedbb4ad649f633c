/*
 * Binds the toolbar, list and ad container of SideMenuPreferenceActivity from a root view and
 * releases them in unbind. unbind nulls its own target first, so a second call throws.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import binding.ViewBindingUtils;

public class SideMenuPreferenceActivity_ViewBinding implements Unbinder
{
  public SideMenuPreferenceActivity target;

  public SideMenuPreferenceActivity_ViewBinding(SideMenuPreferenceActivity target, View source)
  {
    this.target = target;

    target.toolbar = ViewBindingUtils.findRequiredViewAsType(source, 2131297119, "field 'toolbar'", Toolbar.class);
    target.recyclerView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296890, "field 'recyclerView'"), 2131296890, "field 'recyclerView'", RecyclerView.class);
    // Unlike the other two fields, the ad container is found with plain findViewById rather than
    // findRequiredView before it is cast to LinearLayout.
    target.adViewContainer = ViewBindingUtils.castView(source.findViewById(2131296352), 2131296352, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind()
  {
    SideMenuPreferenceActivity target = this.target;
    // Because target was nulled by the first call, this check rejects every later unbind.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.adViewContainer = null;
  }
}
