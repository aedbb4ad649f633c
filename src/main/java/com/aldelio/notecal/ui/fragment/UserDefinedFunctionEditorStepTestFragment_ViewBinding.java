/*
 * Binds the test step fragment's views from its inflated layout and wires its run button, then
 * undoes all of it on unbind. The constructor looks up each view by id, casts it to the field's
 * type, and routes clicks on the button through a ViewClickListener built with code 2. unbind may
 * run only once: it nulls every field the constructor set and detaches the click listener, and a
 * second call throws IllegalStateException.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import binding.ViewBindingUtils;

import app.ui.ViewClickListener;

public class UserDefinedFunctionEditorStepTestFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind nulls it first, which is how a repeated call is detected.
   */
  public UserDefinedFunctionEditorStepTestFragment target;
  /**
   * Kept so unbind can remove the click listener after the fragment's field has been nulled.
   */
  public View fabTestCodeView;

  public UserDefinedFunctionEditorStepTestFragment_ViewBinding(UserDefinedFunctionEditorStepTestFragment target, View source) {
    this.target = target;

    // Each lookup passes a description naming the target field.
    target.textArg1 = ViewBindingUtils.findRequiredViewAsType(source, R.id.text_arg1, "field 'textArg1'", TextView.class);
    target.editArg1 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_arg1, "field 'editArg1'"), R.id.edit_arg1, "field 'editArg1'", EditText.class);
    target.textArg2 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_arg2, "field 'textArg2'"), R.id.text_arg2, "field 'textArg2'", TextView.class);
    target.editArg2 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_arg2, "field 'editArg2'"), R.id.edit_arg2, "field 'editArg2'", EditText.class);
    target.textArg3 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_arg3, "field 'textArg3'"), R.id.text_arg3, "field 'textArg3'", TextView.class);
    target.editArg3 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_arg3, "field 'editArg3'"), R.id.edit_arg3, "field 'editArg3'", EditText.class);
    target.textArg4 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_arg4, "field 'textArg4'"), R.id.text_arg4, "field 'textArg4'", TextView.class);
    target.editArg4 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_arg4, "field 'editArg4'"), R.id.edit_arg4, "field 'editArg4'", EditText.class);
    target.textArg5 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_arg5, "field 'textArg5'"), R.id.text_arg5, "field 'textArg5'", TextView.class);
    target.editArg5 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_arg5, "field 'editArg5'"), R.id.edit_arg5, "field 'editArg5'", EditText.class);
    target.textConsole = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_console, "field 'textConsole'"), R.id.text_console, "field 'textConsole'", TextView.class);
    View view = ViewBindingUtils.findRequiredView(source, R.id.fab_test_code, "field 'fabTestCode' and method 'onClickOk'");
    target.fabTestCode = ViewBindingUtils.castView(view, R.id.fab_test_code, "field 'fabTestCode'", FloatingActionButton.class);
    fabTestCodeView = view;
    // The listener holds both this binding and the fragment.
    view.setOnClickListener(new ViewClickListener(this, target, 2));
  }

  @Override
  public void unbind() {
    UserDefinedFunctionEditorStepTestFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach fabTestCodeView after it has
    // been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textArg1 = null;
    target.editArg1 = null;
    target.textArg2 = null;
    target.editArg2 = null;
    target.textArg3 = null;
    target.editArg3 = null;
    target.textArg4 = null;
    target.editArg4 = null;
    target.textArg5 = null;
    target.editArg5 = null;
    target.textConsole = null;
    target.fabTestCode = null;

    // Detaching the listener drops its references to this binding and the fragment, which the view
    // would otherwise keep.
    fabTestCodeView.setOnClickListener(null);
    fabTestCodeView = null;
  }
}
