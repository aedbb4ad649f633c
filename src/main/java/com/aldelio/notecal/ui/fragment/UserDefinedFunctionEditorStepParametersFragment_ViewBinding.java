/*
 * Connects the five argument rows of the parameters step layout to fields of
 * UserDefinedFunctionEditorStepParametersFragment, and later clears them. Each row has five views:
 * a label, the row layout, the name input layout, the name field and the description field. The
 * constructor looks each one up by id in the source view and stores it on the fragment with the
 * field's type. unbind sets all 25 fields back to null and can succeed only once.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import binding.ViewBindingUtils;

/**
 * This is the Unbinder that ButterKnife.bind returns in the fragment's onCreateView, so unbind
 * runs from the fragment's onDestroyView.
 */
public class UserDefinedFunctionEditorStepParametersFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. It becomes null after unbind, which is what rejects a second call.
   */
  public UserDefinedFunctionEditorStepParametersFragment target;

  /**
   * Every field must be set here, because the fragment builds its row arrays from them in
   * onCreateView. The source view must hold all 25 ids, and the quoted text names the field each
   * lookup fills.
   */
  public UserDefinedFunctionEditorStepParametersFragment_ViewBinding(
      UserDefinedFunctionEditorStepParametersFragment target, View source) {
    this.target = target;

    // Only this first lookup uses the combined find-and-cast call. The rest find the view and then
    // cast it, passing the same id and field name.
    target.textArg1 = ViewBindingUtils.findRequiredViewAsType(source, R.id.text_arg1, "field 'textArg1'", TextView.class);
    target.linearArg1 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.linear_arg1, "field 'linearArg1'"), R.id.linear_arg1, "field 'linearArg1'", LinearLayout.class);
    target.textInputArgName1 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_input_arg_name1, "field 'textInputArgName1'"), R.id.text_input_arg_name1, "field 'textInputArgName1'", TextInputLayout.class);
    target.editArgName1 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_arg_name1, "field 'editArgName1'"), R.id.edit_arg_name1, "field 'editArgName1'", TextInputEditText.class);
    target.editArgDescription1 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_arg_description1, "field 'editArgDescription1'"), R.id.edit_arg_description1, "field 'editArgDescription1'", EditText.class);
    // Row 2 repeats row 1's five views with ids ending in 2, and rows 3 to 5 follow the same
    // pattern, so adding a sixth row means five more lines here.
    target.textArg2 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_arg2, "field 'textArg2'"), R.id.text_arg2, "field 'textArg2'", TextView.class);
    target.linearArg2 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.linear_arg2, "field 'linearArg2'"), R.id.linear_arg2, "field 'linearArg2'", LinearLayout.class);
    target.textInputArgName2 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_input_arg_name2, "field 'textInputArgName2'"), R.id.text_input_arg_name2, "field 'textInputArgName2'", TextInputLayout.class);
    target.editArgName2 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_arg_name2, "field 'editArgName2'"), R.id.edit_arg_name2, "field 'editArgName2'", TextInputEditText.class);
    target.editArgDescription2 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_arg_description2, "field 'editArgDescription2'"), R.id.edit_arg_description2, "field 'editArgDescription2'", EditText.class);
    target.textArg3 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_arg3, "field 'textArg3'"), R.id.text_arg3, "field 'textArg3'", TextView.class);
    target.linearArg3 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.linear_arg3, "field 'linearArg3'"), R.id.linear_arg3, "field 'linearArg3'", LinearLayout.class);
    target.textInputArgName3 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_input_arg_name3, "field 'textInputArgName3'"), R.id.text_input_arg_name3, "field 'textInputArgName3'", TextInputLayout.class);
    target.editArgName3 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_arg_name3, "field 'editArgName3'"), R.id.edit_arg_name3, "field 'editArgName3'", TextInputEditText.class);
    target.editArgDescription3 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_arg_description3, "field 'editArgDescription3'"), R.id.edit_arg_description3, "field 'editArgDescription3'", EditText.class);
    target.textArg4 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_arg4, "field 'textArg4'"), R.id.text_arg4, "field 'textArg4'", TextView.class);
    target.linearArg4 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.linear_arg4, "field 'linearArg4'"), R.id.linear_arg4, "field 'linearArg4'", LinearLayout.class);
    target.textInputArgName4 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_input_arg_name4, "field 'textInputArgName4'"), R.id.text_input_arg_name4, "field 'textInputArgName4'", TextInputLayout.class);
    target.editArgName4 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_arg_name4, "field 'editArgName4'"), R.id.edit_arg_name4, "field 'editArgName4'", TextInputEditText.class);
    target.editArgDescription4 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_arg_description4, "field 'editArgDescription4'"), R.id.edit_arg_description4, "field 'editArgDescription4'", EditText.class);
    target.textArg5 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_arg5, "field 'textArg5'"), R.id.text_arg5, "field 'textArg5'", TextView.class);
    target.linearArg5 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.linear_arg5, "field 'linearArg5'"), R.id.linear_arg5, "field 'linearArg5'", LinearLayout.class);
    target.textInputArgName5 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_input_arg_name5, "field 'textInputArgName5'"), R.id.text_input_arg_name5, "field 'textInputArgName5'", TextInputLayout.class);
    target.editArgName5 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_arg_name5, "field 'editArgName5'"), R.id.edit_arg_name5, "field 'editArgName5'", TextInputEditText.class);
    // The last description field completes row 5, and the fragment's five-element arrays rely on
    // all of rows 1 to 5 being bound.
    target.editArgDescription5 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_arg_description5, "field 'editArgDescription5'"), R.id.edit_arg_description5, "field 'editArgDescription5'", EditText.class);
  }

  @Override
  public final void unbind() {
    UserDefinedFunctionEditorStepParametersFragment target = this.target;
    // A binding is single-use: once target is cleared, calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null assignments below run only once per
    // binding.
    this.target = null;

    // Each of the 25 fields set in the constructor is nulled here, row by row in the same order,
    // so the fragment stops holding these views once its view is destroyed.
    target.textArg1 = null;
    target.linearArg1 = null;
    target.textInputArgName1 = null;
    target.editArgName1 = null;
    target.editArgDescription1 = null;
    target.textArg2 = null;
    target.linearArg2 = null;
    target.textInputArgName2 = null;
    target.editArgName2 = null;
    target.editArgDescription2 = null;
    target.textArg3 = null;
    target.linearArg3 = null;
    target.textInputArgName3 = null;
    target.editArgName3 = null;
    target.editArgDescription3 = null;
    target.textArg4 = null;
    target.linearArg4 = null;
    target.textInputArgName4 = null;
    target.editArgName4 = null;
    target.editArgDescription4 = null;
    // Row 5 is the last row, and a row added to the constructor needs its five fields cleared here
    // as well.
    target.textArg5 = null;
    target.linearArg5 = null;
    target.textInputArgName5 = null;
    target.editArgName5 = null;
    target.editArgDescription5 = null;
  }
}
