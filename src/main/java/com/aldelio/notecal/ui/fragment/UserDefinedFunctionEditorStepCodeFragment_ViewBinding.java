/*
 * Fills the code step fragment's signature label and JavaScript editor from an inflated view and
 * nulls them again on unbind; the constructor must run before unbind, and a binding can be
 * released only once.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.JavascriptEditor;

import binding.ViewBindingUtils;

public class UserDefinedFunctionEditorStepCodeFragment_ViewBinding implements Unbinder {

    public UserDefinedFunctionEditorStepCodeFragment target;

    public UserDefinedFunctionEditorStepCodeFragment_ViewBinding(UserDefinedFunctionEditorStepCodeFragment target, View view) {
        this.target = target;
        target.textSignature = ViewBindingUtils.findRequiredViewAsType(view, R.id.text_signature, "field 'textSignature'", TextView.class);
        // The editor view is looked up as required and then cast to JavascriptEditor, with the
        // field name passed along for messages.
        target.editor = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(view, R.id.editor, "field 'editor'"), R.id.editor, "field 'editor'", JavascriptEditor.class);
    }

    @Override
    public void unbind() {
        UserDefinedFunctionEditorStepCodeFragment target = this.target;
        // The first unbind clears target, so calling unbind again throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else {
            this.target = null;
            target.textSignature = null;
            target.editor = null;
        }
    }
}
