/*
 * Binds and releases the dialog's linear_container view. The constructor finds the required
 * LinearLayout in the source view and stores it on the target, and unbind clears it.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.aldelio.notecal.R;

import binding.ViewBindingUtils;

public class BulkRenameDialog_ViewBinding implements Unbinder {
  public BulkRenameDialog target;

  public BulkRenameDialog_ViewBinding(BulkRenameDialog target, View source) {
    this.target = target;

    target.linearContainer = ViewBindingUtils.findRequiredViewAsType(source, R.id.linear_container, "field 'linearContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    BulkRenameDialog target = this.target;
    // A second unbind throws, because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearContainer = null;
  }
}
