/*
 * Connects FeedbackFeatureRequestFragment to its two views. The constructor looks each one up by
 * id in the inflated source view and stores it in the fragment's field, and unbind later nulls
 * both fields and drops the fragment reference.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputLayout;

public class FeedbackFeatureRequestFragment_ViewBinding implements Unbinder {
  public FeedbackFeatureRequestFragment target;

  public FeedbackFeatureRequestFragment_ViewBinding(FeedbackFeatureRequestFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and casts it in one step; the description string names
    // the field in any lookup error.
    target.textInputFeedbackMessage = ViewBindingUtils.findRequiredViewAsType(source, R.id.text_input_feedback_message, "field 'textInputFeedbackMessage'", TextInputLayout.class);
    target.editFeedbackMessage = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_feedback_message, "field 'editFeedbackMessage'"), R.id.edit_feedback_message, "field 'editFeedbackMessage'", EditText.class);
  }

  @Override
  public final void unbind() {
    FeedbackFeatureRequestFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of silently running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputFeedbackMessage = null;
    target.editFeedbackMessage = null;
  }
}
