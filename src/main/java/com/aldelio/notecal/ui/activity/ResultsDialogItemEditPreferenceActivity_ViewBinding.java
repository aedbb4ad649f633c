/*
 * Connects the edit activity's view fields to the views of an inflated layout and disconnects them
 * again. The constructor looks up each required view id in the source view and stores it, cast to
 * its declared type, in the matching activity field. unbind clears the same fields and can succeed
 * only once per binding.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import binding.ViewBindingUtils;

public class ResultsDialogItemEditPreferenceActivity_ViewBinding implements Unbinder {
  public ResultsDialogItemEditPreferenceActivity target;

  /**
   * Text arguments such as "field 'editTitle'" describe the target in the lookup helpers'
   * messages. The container goes through the combined findRequiredViewAsType; the other fields go
   * through findRequiredView and then castView.
   */
  public ResultsDialogItemEditPreferenceActivity_ViewBinding(ResultsDialogItemEditPreferenceActivity target, View source) {
    this.target = target;

    target.container = ViewBindingUtils.findRequiredViewAsType(source, R.id.root_container, "field 'container'", RelativeLayout.class);
   target.toolbar = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
   target.textTitle = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_title, "field 'textTitle'"), R.id.text_title, "field 'textTitle'", TextView.class);
   target.textInputTitle = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_input_title, "field 'textInputTitle'"), R.id.text_input_title, "field 'textInputTitle'", TextInputLayout.class);
   target.editTitle = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_title, "field 'editTitle'"), R.id.edit_title, "field 'editTitle'", TextInputEditText.class);
   target.textExpression = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_expression, "field 'textExpression'"), R.id.text_expression, "field 'textExpression'", TextView.class);
   target.textInputExpression = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_input_expression, "field 'textInputExpression'"), R.id.text_input_expression, "field 'textInputExpression'", TextInputLayout.class);
   target.editExpression = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_expression, "field 'editExpression'"), R.id.edit_expression, "field 'editExpression'", TextInputEditText.class);
  }

  @Override
  public final void unbind() {
    ResultsDialogItemEditPreferenceActivity target = this.target;
    // The stored target doubles as a one-time flag: after the first unbind it is null, so a second
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the layout's views.
    target.container = null;
    target.toolbar = null;
    target.textTitle = null;
    target.textInputTitle = null;
    target.editTitle = null;
    target.textExpression = null;
    target.textInputExpression = null;
    target.editExpression = null;
  }
}
