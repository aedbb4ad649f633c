/*
 * Binds ShareDialog's views: the constructor looks up each required view by id and assigns it to
 * the matching dialog field. unbind nulls every one of those fields and detaches the dialog.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.aldelio.notecal.ui.view.BetterSpinnerEx;

public class ShareDialog_ViewBinding
  implements Unbinder
{
  public ShareDialog target;

  public ShareDialog_ViewBinding(ShareDialog target, View view)
  {
    this.target = target;
    // The id is looked up and cast to RadioButton in one call, with the quoted field description
    // passed alongside it.
    target.radioOutputText = ViewBindingUtils.findRequiredViewAsType(view, 2131296885, "field 'radioOutputText'", RadioButton.class);
    // The remaining fields first find the required view and then cast it to the expected class,
    // passing the same id and description to both steps.
    target.radioOutputImage = ViewBindingUtils.castRequiredView(ViewBindingUtils.findRequiredView(view, 2131296884, "field 'radioOutputImage'"), 2131296884, "field 'radioOutputImage'", RadioButton.class);
    target.checkIsFormatting = ViewBindingUtils.castRequiredView(ViewBindingUtils.findRequiredView(view, 2131296467, "field 'checkIsFormatting'"), 2131296467, "field 'checkIsFormatting'", CheckBox.class);
    target.checkIsOutputAnswer = ViewBindingUtils.castRequiredView(ViewBindingUtils.findRequiredView(view, 2131296468, "field 'checkIsOutputAnswer'"), 2131296468, "field 'checkIsOutputAnswer'", CheckBox.class);
    target.checkIsOutputTotal = ViewBindingUtils.castRequiredView(ViewBindingUtils.findRequiredView(view, 2131296471, "field 'checkIsOutputTotal'"), 2131296471, "field 'checkIsOutputTotal'", CheckBox.class);
    target.checkIsOutputLineNo = ViewBindingUtils.castRequiredView(ViewBindingUtils.findRequiredView(view, 2131296469, "field 'checkIsOutputLineNo'"), 2131296469, "field 'checkIsOutputLineNo'", CheckBox.class);
    target.textSeparator = ViewBindingUtils.castRequiredView(ViewBindingUtils.findRequiredView(view, 2131297087, "field 'textSeparator'"), 2131297087, "field 'textSeparator'", TextView.class);
    target.spinnerSeparator = ViewBindingUtils.castRequiredView(ViewBindingUtils.findRequiredView(view, 2131296959, "field 'spinnerSeparator'"), 2131296959, "field 'spinnerSeparator'", BetterSpinnerEx.class);
  }

  @Override
  public final void unbind()
  {
    ShareDialog dialog = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (dialog == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // All eight bound views are nulled so the dialog stops referencing the destroyed view
    // hierarchy.
    dialog.radioOutputText = null;
    dialog.radioOutputImage = null;
    dialog.checkIsFormatting = null;
    dialog.checkIsOutputAnswer = null;
    dialog.checkIsOutputTotal = null;
    dialog.checkIsOutputLineNo = null;
    dialog.textSeparator = null;
    dialog.spinnerSeparator = null;
  }
}
