/*
 * Binds SelectActionCommandDialog's single list field from the layout's list id and nulls it on
 * unbind. Because target is cleared first, a second unbind throws IllegalStateException.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import binding.ViewBindingUtils;

import com.aldelio.notecal.R;

public class SelectActionCommandDialog_ViewBinding implements Unbinder {
  public SelectActionCommandDialog target;


  public SelectActionCommandDialog_ViewBinding(SelectActionCommandDialog target, View source) {
    this.target = target;

    target.listView = ViewBindingUtils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectActionCommandDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
