/*
 * Looks up the keyword field and the result list by id in the dialog's view and stores them in
 * FindFileDialog's fields. unbind nulls both fields and clears target, so it may run only once.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.aldelio.notecal.R;

public class FindFileDialog_ViewBinding implements Unbinder {
  public FindFileDialog target;

  public FindFileDialog_ViewBinding(FindFileDialog target, View source) {
    this.target = target;

    target.editKeyword = ViewBindingUtils.findRequiredViewAsType(source, R.id.edit_keyword, "field 'editKeyword'", EditText.class);
    target.listView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public final void unbind() {
    FindFileDialog target = this.target;
    // The first unbind nulls target, so repeating the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editKeyword = null;
    target.listView = null;
  }
}
