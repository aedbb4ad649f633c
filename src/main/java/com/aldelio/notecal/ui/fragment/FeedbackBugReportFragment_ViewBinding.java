/*
 * Binds the three input layouts and three edit fields of the bug report form to a
 * FeedbackBugReportFragment, and clears them in unbind. Every lookup is required. unbind may run
 * once, and a repeat call throws IllegalStateException.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputLayout;

import binding.ViewBindingUtils;

public class FeedbackBugReportFragment_ViewBinding implements Unbinder {
  public FeedbackBugReportFragment target;

  public FeedbackBugReportFragment_ViewBinding(FeedbackBugReportFragment target, View source) {
    this.target = target;

    // The input layouts receive the error messages that refresh sets, and the edit fields supply
    // the text it checks.
    target.textInputSteps = ViewBindingUtils.findRequiredViewAsType(source, R.id.text_input_steps, "field 'textInputSteps'", TextInputLayout.class);
    target.editSteps = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_steps, "field 'editSteps'"), R.id.edit_steps, "field 'editSteps'", EditText.class);
    target.textInputExpected = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_input_expected, "field 'textInputExpected'"), R.id.text_input_expected, "field 'textInputExpected'", TextInputLayout.class);
    target.editExpected = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_expected, "field 'editExpected'"), R.id.edit_expected, "field 'editExpected'", EditText.class);
    target.textInputActual = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_input_actual, "field 'textInputActual'"), R.id.text_input_actual, "field 'textInputActual'", TextInputLayout.class);
    target.editActual = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_actual, "field 'editActual'"), R.id.edit_actual, "field 'editActual'", EditText.class);
  }

  @Override
  public final void unbind() {
    FeedbackBugReportFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments refresh would meet null views, so it must not be called once the
    // view is destroyed.
    target.textInputSteps = null;
    target.editSteps = null;
    target.textInputExpected = null;
    target.editExpected = null;
    target.textInputActual = null;
    target.editActual = null;
  }
}
