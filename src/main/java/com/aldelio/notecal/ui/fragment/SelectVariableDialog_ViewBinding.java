/*
 * Binds SelectVariableDialog's required list view by id in the constructor. unbind nulls that
 * field and drops the dialog, so a second call throws.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.ListView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

public class SelectVariableDialog_ViewBinding
  implements Unbinder
{
  public SelectVariableDialog target;

  public SelectVariableDialog_ViewBinding(SelectVariableDialog target, View view)
  {
    this.target = target;
    target.listView = ViewBindingUtils.findRequiredViewAsType(view, 2131296735, "field 'listView'", ListView.class);
  }

  @Override
  public final void unbind()
  {
    SelectVariableDialog dialog = this.target;
    if (dialog == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    dialog.listView = null;
  }
}
