/*
 * Binds the selection activity's toolbar, root view and list. Clicks on the unassign and cancel
 * views are routed to SelectButtonActionClickListener instances made with 0 and 1; the lookup
 * descriptions name onClickUnassign and onClickCancel. unbind undoes all of this and can succeed
 * only once.
 */
package com.aldelio.notecal.ui.activity;

import app.ui.SelectButtonActionClickListener;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.aldelio.notecal.R;

import binding.ViewBindingUtils;

public class SelectButtonActionActivity_ViewBinding implements Unbinder {
  public SelectButtonActionActivity target;

  /**
   * Kept so that unbind can remove the click listeners set here.
   */
  public View viewUnassign;

  public View viewCancel;

  public SelectButtonActionActivity_ViewBinding(SelectButtonActionActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = ViewBindingUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rootView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.root_view, "field 'rootView'"), R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.listView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'", ListView.class);
    view = ViewBindingUtils.findRequiredView(source, R.id.text_unassign, "method 'onClickUnassign'");
    viewUnassign = view;
    view.setOnClickListener(new SelectButtonActionClickListener(target, 0));
    view = ViewBindingUtils.findRequiredView(source, R.id.text_cancel, "method 'onClickCancel'");
    viewCancel = view;
    view.setOnClickListener(new SelectButtonActionClickListener(target, 1));
  }

  @Override
  public final void unbind() {
    SelectButtonActionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rootView = null;
    target.listView = null;

    // Removing the listeners means the views no longer hold listeners built on the activity; a
    // second unbind throws before it gets this far.
    viewUnassign.setOnClickListener(null);
    viewUnassign = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
