/*
 * Binds the message field and its TextInputLayout into FeedbackQuestionFragment by id from the
 * source view. unbind nulls both fields and forgets the fragment, and it may run only once.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputLayout;

public class FeedbackQuestionFragment_ViewBinding implements Unbinder {
  public FeedbackQuestionFragment target;

  public FeedbackQuestionFragment_ViewBinding(FeedbackQuestionFragment target, View source) {
    this.target = target;

    target.textInputFeedbackMessage = ViewBindingUtils.findRequiredViewAsType(source, R.id.text_input_feedback_message, "field 'textInputFeedbackMessage'", TextInputLayout.class);
    target.editFeedbackMessage = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_feedback_message, "field 'editFeedbackMessage'"), R.id.edit_feedback_message, "field 'editFeedbackMessage'", EditText.class);
  }

  @Override
  public final void unbind() {
    FeedbackQuestionFragment target = this.target;
    // The first unbind clears target, so any later call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputFeedbackMessage = null;
    target.editFeedbackMessage = null;
  }
}
