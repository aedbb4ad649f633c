/*
 * Connects FeedbackTranslationFragment to its six views and its one click handler. The constructor
 * finds each view by id in the source view and assigns it to the fragment's field; for the
 * incorrect-translation field it also keeps the view and sets a ViewClickListener on it that holds
 * both this binding and the fragment. unbind nulls the six fields, removes that listener and
 * forgets the kept view; target is cleared on the first call, so a second call throws.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import app.ui.ViewClickListener;

import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputLayout;

public class FeedbackTranslationFragment_ViewBinding implements Unbinder {
  public FeedbackTranslationFragment target;

  /**
   * Held only so unbind can remove the click listener from the same view it was set on.
   */
  public View incorrectTranslationView;

  public FeedbackTranslationFragment_ViewBinding(FeedbackTranslationFragment target,
      View source) {
    this.target = target;

    target.textInputIncorrectTranslation = ViewBindingUtils.findRequiredViewAsType(source, R.id.text_input_incorrect_translation, "field 'textInputIncorrectTranslation'", TextInputLayout.class);
    View view;
    // A single lookup serves both the field and the click handler, so the error description names
    // both.
    view = ViewBindingUtils.findRequiredView(source, R.id.edit_incorrect_translation, "field 'editIncorrectTranslation' and method 'onClickIncorrectTranslation'");
    target.editIncorrectTranslation = ViewBindingUtils.castView(view, R.id.edit_incorrect_translation, "field 'editIncorrectTranslation'", EditText.class);
    incorrectTranslationView = view;
    // The listener is built with this binding, the fragment and code 1, and is the only click
    // listener this class sets.
    view.setOnClickListener(new ViewClickListener(this, target, 1));
    target.textInputCorrectTranslation = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_input_correct_translation, "field 'textInputCorrectTranslation'"), R.id.text_input_correct_translation, "field 'textInputCorrectTranslation'", TextInputLayout.class);
    target.editCorrectTranslation = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_correct_translation, "field 'editCorrectTranslation'"), R.id.edit_correct_translation, "field 'editCorrectTranslation'", EditText.class);
    target.textInputReason = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_input_reason, "field 'textInputReason'"), R.id.text_input_reason, "field 'textInputReason'", TextInputLayout.class);
    target.editReason = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_reason, "field 'editReason'"), R.id.edit_reason, "field 'editReason'", EditText.class);
  }

  @Override
  public final void unbind() {
    FeedbackTranslationFragment target = this.target;
    // Guards against a second unbind: target is nulled just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputIncorrectTranslation = null;
    target.editIncorrectTranslation = null;
    target.textInputCorrectTranslation = null;
    target.editCorrectTranslation = null;
    target.textInputReason = null;
    target.editReason = null;

    // Removing the listener means the view no longer keeps this binding or the fragment reachable
    // through it.
    incorrectTranslationView.setOnClickListener(null);
    incorrectTranslationView = null;
  }
}
