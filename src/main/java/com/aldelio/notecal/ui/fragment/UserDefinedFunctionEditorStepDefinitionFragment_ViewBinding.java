/*
 * Connects the views of the function definition step layout to fields of
 * UserDefinedFunctionEditorStepDefinitionFragment, and later clears them. The constructor looks up
 * each view by resource id in the given source view and stores it on the fragment, cast to the
 * field's type. unbind sets the same ten fields back to null and can succeed only once per
 * binding.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.keypad2.ArgumentCountSpinner;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import binding.ViewBindingUtils;

public class UserDefinedFunctionEditorStepDefinitionFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that is what makes a second
   * unbind call fail.
   */
  public UserDefinedFunctionEditorStepDefinitionFragment target;

  /**
   * The source view must contain every id used below, and the quoted text passed with each lookup
   * names the field being filled, such as "field 'container'".
   */
  public UserDefinedFunctionEditorStepDefinitionFragment_ViewBinding(
      UserDefinedFunctionEditorStepDefinitionFragment target, View source) {
    this.target = target;

    // The container uses the combined lookup-and-cast call. The other nine look the view up and
    // then cast it in a separate call, passing the same id and field name to both.
    target.container = ViewBindingUtils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.textName = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'", TextView.class);
    target.textInputName = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_input_name, "field 'textInputName'"), R.id.text_input_name, "field 'textInputName'", TextInputLayout.class);
    target.editName = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_name, "field 'editName'"), R.id.edit_name, "field 'editName'", TextInputEditText.class);
    target.textDescription = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_description, "field 'textDescription'"), R.id.text_description, "field 'textDescription'", TextView.class);
    target.editDescription = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_description, "field 'editDescription'"), R.id.edit_description, "field 'editDescription'", EditText.class);
    target.textArgumentCount = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_argument_count, "field 'textArgumentCount'"), R.id.text_argument_count, "field 'textArgumentCount'", TextView.class);
    target.spinnerArgumentCount = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.spinner_argument_count, "field 'spinnerArgumentCount'"), R.id.spinner_argument_count, "field 'spinnerArgumentCount'", ArgumentCountSpinner.class);
    target.textDescriptionReturnValue = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_description_return_value, "field 'textDescriptionReturnValue'"), R.id.text_description_return_value, "field 'textDescriptionReturnValue'", TextView.class);
    target.editDescriptionReturnValue = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_description_return_value, "field 'editDescriptionReturnValue'"), R.id.edit_description_return_value, "field 'editDescriptionReturnValue'", EditText.class);
  }

  @Override
  public final void unbind() {
    UserDefinedFunctionEditorStepDefinitionFragment target = this.target;
    // A binding is single-use: once the target has been cleared, calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so a view added to the constructor needs a
    // matching line in this list.
    target.container = null;
    target.textName = null;
    target.textInputName = null;
    target.editName = null;
    target.textDescription = null;
    target.editDescription = null;
    target.textArgumentCount = null;
    target.spinnerArgumentCount = null;
    target.textDescriptionReturnValue = null;
    target.editDescriptionReturnValue = null;
  }
}
