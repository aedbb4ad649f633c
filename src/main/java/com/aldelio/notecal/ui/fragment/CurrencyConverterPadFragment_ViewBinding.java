/*
 * Attaches the six views of the currency converter layout to a CurrencyConverterPadFragment and
 * releases them again. The constructor looks up each id in the given root view through
 * ViewBindingUtils. unbind clears the same fields, and a second call throws IllegalStateException.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.keypad2.ArgumentCountSpinner;

import butterknife.Unbinder;

import com.aldelio.notecal.R;

import binding.ViewBindingUtils;

public class CurrencyConverterPadFragment_ViewBinding implements Unbinder {
  public CurrencyConverterPadFragment target;

  /**
   * All six ids go through required lookups, so this layout has no optional view. The first uses
   * the combined find-and-cast helper, and the rest find first and then cast.
   */
  public CurrencyConverterPadFragment_ViewBinding(CurrencyConverterPadFragment target, View source) {
    this.target = target;

    target.textUpdatedTime = ViewBindingUtils.findRequiredViewAsType(source, R.id.text_updated_time, "field 'textUpdatedTime'", TextView.class);
    target.editValue = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_value, "field 'editValue'"), R.id.edit_value, "field 'editValue'", EditText.class);
    target.spinnerCurrency = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.spinner_currency, "field 'spinnerCurrency'"), R.id.spinner_currency, "field 'spinnerCurrency'", ArgumentCountSpinner.class);
    target.listResults = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.list_results, "field 'listResults'"), R.id.list_results, "field 'listResults'", ListView.class);
    target.imageBackspace = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.image_backspace, "field 'imageBackspace'"), R.id.image_backspace, "field 'imageBackspace'", ImageView.class);
    target.imageReturn = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.image_return, "field 'imageReturn'"), R.id.image_return, "field 'imageReturn'", ImageView.class);
  }

  @Override
  public final void unbind() {
    CurrencyConverterPadFragment target = this.target;
    // A null target doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these is why the fragment checks editValue before using it in onFragmentResult.
    target.textUpdatedTime = null;
    target.editValue = null;
    target.spinnerCurrency = null;
    target.listResults = null;
    target.imageBackspace = null;
    target.imageReturn = null;
  }
}
