/*
 * Binds the preference screen's toolbar and recycler view from the source view when constructed,
 * and clears both fields again on unbind.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import binding.ViewBindingUtils;

public class CurrencyKeypadEditorPreferenceActivity_ViewBinding implements Unbinder
{
  public CurrencyKeypadEditorPreferenceActivity target;

  public CurrencyKeypadEditorPreferenceActivity_ViewBinding(CurrencyKeypadEditorPreferenceActivity target, View source)
  {
    this.target = target;

    target.toolbar = ViewBindingUtils.findRequiredViewAsType(source, 2131297119, "field 'toolbar'", Toolbar.class);
    // The recycler view is looked up first and then cast in a separate step, with the same id and
    // description passed to both calls.
    target.recyclerView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296890, "field 'recyclerView'"), 2131296890, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind()
  {
    CurrencyKeypadEditorPreferenceActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target before the fields makes any second unbind throw at the null check above.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
