/*
 * Binds the function editor's toolbar and stepper to its fields, and unbind clears both and drops
 * the activity reference. A second unbind throws.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.stepstone.stepper.StepperLayout;

public class UserDefinedFunctionEditorPreferenceActivity_ViewBinding implements Unbinder {
    public UserDefinedFunctionEditorPreferenceActivity target;

    @UiThread
    public UserDefinedFunctionEditorPreferenceActivity_ViewBinding(UserDefinedFunctionEditorPreferenceActivity target,
                                                                   View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Required lookup: a missing stepper or one of the wrong class throws here with the field
        // named, instead of failing later in onCreate.
        target.stepper = Utils.castView(Utils.findRequiredView(source, R.id.stepper, "field 'stepper'"), R.id.stepper, "field 'stepper'", StepperLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDefinedFunctionEditorPreferenceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.stepper = null;
    }
}
