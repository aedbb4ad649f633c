/*
 * Binds the toolbar, list and progress bar of SelectStringsResourcesActivity from a root view and
 * releases them in unbind. Each lookup is required and is given the field's name as its
 * description, and unbind can succeed only once per instance.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import binding.ViewBindingUtils;

public class SelectStringsResourcesActivity_ViewBinding implements Unbinder
{
  public SelectStringsResourcesActivity target;

  public SelectStringsResourcesActivity_ViewBinding(SelectStringsResourcesActivity target, View source)
  {
    this.target = target;

    target.toolbar = ViewBindingUtils.findRequiredViewAsType(source, 2131297119, "field 'toolbar'", Toolbar.class);
    target.recyclerView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296890, "field 'recyclerView'"), 2131296890, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296880, "field 'progressBar'"), 2131296880, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public final void unbind()
  {
    SelectStringsResourcesActivity target = this.target;
    // target is nulled before the fields are cleared, so this check rejects every unbind call
    // after the first one.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}
