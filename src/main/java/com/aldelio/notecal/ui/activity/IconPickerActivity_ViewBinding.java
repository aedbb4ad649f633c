/*
 * Connects an IconPickerActivity to its toolbar and recycler view inside the given source view,
 * looked up by resource id, and releases them again. unbind nulls both fields and clears target,
 * so a second unbind throws IllegalStateException.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.aldelio.notecal.R;

import binding.ViewBindingUtils;

public class IconPickerActivity_ViewBinding implements Unbinder {
  public IconPickerActivity target;

  public IconPickerActivity_ViewBinding(IconPickerActivity target, View source) {
    this.target = target;

    target.toolbar = ViewBindingUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The recycler view goes through findRequiredView and then castView, while the toolbar above
    // is found and typed in one call.
    target.recyclerView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    IconPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
