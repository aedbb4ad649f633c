/*
 * Binds the constant editor's views to its fields and clears them again. The constructor looks up
 * each view by id in the source view and stores it in the target activity. unbind drops the
 * reference to the activity and sets every bound field back to null. The eight fields set in the
 * constructor are the eight cleared in unbind, so the two lists must change together.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class UserDefinedConstantEditorPreferenceActivity_ViewBinding implements Unbinder {
    public UserDefinedConstantEditorPreferenceActivity target;

    @UiThread
    public UserDefinedConstantEditorPreferenceActivity_ViewBinding(UserDefinedConstantEditorPreferenceActivity target,
                                                                   View source) {
        this.target = target;

        // Each of these lookups is required: a missing id or a view of the wrong class throws with
        // the field named in the message, instead of leaving a null field that fails later.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textName = Utils.castView(Utils.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'", TextView.class);
        target.textInputName = Utils.castView(Utils.findRequiredView(source, R.id.text_input_name, "field 'textInputName'"), R.id.text_input_name, "field 'textInputName'", TextInputLayout.class);
        target.editName = Utils.castView(Utils.findRequiredView(source, R.id.edit_name, "field 'editName'"), R.id.edit_name, "field 'editName'", TextInputEditText.class);
        target.textValue = Utils.castView(Utils.findRequiredView(source, R.id.text_value, "field 'textValue'"), R.id.text_value, "field 'textValue'", TextView.class);
        target.textInputValue = Utils.castView(Utils.findRequiredView(source, R.id.text_input_value, "field 'textInputValue'"), R.id.text_input_value, "field 'textInputValue'", TextInputLayout.class);
        target.editValue = Utils.castView(Utils.findRequiredView(source, R.id.edit_value, "field 'editValue'"), R.id.edit_value, "field 'editValue'", TextInputEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDefinedConstantEditorPreferenceActivity target = this.target;
        // A second unbind throws rather than quietly nulling fields on an activity it no longer
        // tracks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so the binding no longer points at
        // the activity whatever happens next.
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
