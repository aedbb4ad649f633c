/*
 * Binds SelectSummarizerDialog's list field from the layout's list id and nulls it on unbind. A
 * repeated unbind throws IllegalStateException because target is already null.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import binding.ViewBindingUtils;

import com.aldelio.notecal.R;

public class SelectSummarizerDialog_ViewBinding implements Unbinder {
  public SelectSummarizerDialog target;


  public SelectSummarizerDialog_ViewBinding(SelectSummarizerDialog target, View source) {
    this.target = target;

    target.listView = ViewBindingUtils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectSummarizerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
