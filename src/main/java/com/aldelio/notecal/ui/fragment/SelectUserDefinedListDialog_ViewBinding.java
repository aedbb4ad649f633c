/*
 * Binds SelectUserDefinedListDialog's list view by id when constructed; unbind nulls that field
 * and forgets the dialog.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.ListView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

public class SelectUserDefinedListDialog_ViewBinding
  implements Unbinder
{
  public SelectUserDefinedListDialog target;

  public SelectUserDefinedListDialog_ViewBinding(SelectUserDefinedListDialog target, View view)
  {
    this.target = target;
    target.listView = ViewBindingUtils.findRequiredViewAsType(view, 2131296735, "field 'listView'", ListView.class);
  }

  @Override
  public final void unbind()
  {
    SelectUserDefinedListDialog dialog = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (dialog == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    dialog.listView = null;
  }
}
