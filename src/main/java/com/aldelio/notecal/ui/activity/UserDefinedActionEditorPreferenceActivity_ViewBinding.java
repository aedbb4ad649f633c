/*
 * Connects the editor activity's view fields to the views in its inflated layout and clears them
 * again. The constructor looks up each view by id in the given root view, casts it to the field's
 * type and stores it in the target activity. unbind sets every field back to null and can succeed
 * only once per binding.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.UserDefinedActionValueEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import binding.ViewBindingUtils;

public class UserDefinedActionEditorPreferenceActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  public UserDefinedActionEditorPreferenceActivity target;

  public UserDefinedActionEditorPreferenceActivity_ViewBinding(
      UserDefinedActionEditorPreferenceActivity target, View source) {
    this.target = target;

    // The container is looked up and cast in one call, the other views by a lookup followed by a
    // separate cast; both forms take the id, a field description and the expected type.
    target.container = ViewBindingUtils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.toolbar = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textName = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'", TextView.class);
    target.textInputName = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_input_name, "field 'textInputName'"), R.id.text_input_name, "field 'textInputName'", TextInputLayout.class);
    target.editName = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_name, "field 'editName'"), R.id.edit_name, "field 'editName'", TextInputEditText.class);
    target.textValue = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_value, "field 'textValue'"), R.id.text_value, "field 'textValue'", TextView.class);
    target.textInputValue = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_input_value, "field 'textInputValue'"), R.id.text_input_value, "field 'textInputValue'", TextInputLayout.class);
    target.editValue = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_value, "field 'editValue'"), R.id.edit_value, "field 'editValue'", UserDefinedActionValueEditText.class);
  }

  @Override
  public final void unbind() {
    UserDefinedActionEditorPreferenceActivity target = this.target;
    // Clearing target before the fields means a repeated call fails here instead of touching an
    // activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.toolbar = null;
    target.textName = null;
    target.textInputName = null;
    target.editName = null;
    target.textValue = null;
    target.textInputValue = null;
    target.editValue = null;
  }
}
