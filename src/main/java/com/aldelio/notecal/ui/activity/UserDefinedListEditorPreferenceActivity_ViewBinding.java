/*
 * Connects the list-editor activity's eight view fields to views found under a root view, and
 * clears them on unbind. Every field here goes through the required-view lookup, so no field is
 * optional. The constructor fills the fields in one pass. Unbind nulls the same eight fields and
 * refuses a second call.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import binding.ViewBindingUtils;

public class UserDefinedListEditorPreferenceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. Nulling it marks the binding as cleared.
   */
  public UserDefinedListEditorPreferenceActivity target;

  /**
   * @param target Target class for view binding.
   * @param source View root on which IDs will be looked up.
   */
  public UserDefinedListEditorPreferenceActivity_ViewBinding(
      UserDefinedListEditorPreferenceActivity target, View source) {
    this.target = target;

    // Each lookup pairs the ID with a field description, and that description is what the
    // required-view helpers receive for their error reporting.
    target.container = ViewBindingUtils.findRequiredViewAsType(source, 2131296891, "field 'container'", RelativeLayout.class);
    target.toolbar = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131297119, "field 'toolbar'"), 2131297119, "field 'toolbar'", Toolbar.class);
    target.textName = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131297073, "field 'textName'"), 2131297073, "field 'textName'", TextView.class);
    target.textInputName = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131297059, "field 'textInputName'"), 2131297059, "field 'textInputName'", TextInputLayout.class);
    target.editName = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296572, "field 'editName'"), 2131296572, "field 'editName'", TextInputEditText.class);
    target.recyclerView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296890, "field 'recyclerView'"), 2131296890, "field 'recyclerView'", RecyclerView.class);
    target.recyclerEmptyView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296889, "field 'recyclerEmptyView'"), 2131296889, "field 'recyclerEmptyView'", TextView.class);
    target.fabNewValue = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296604, "field 'fabNewValue'"), 2131296604, "field 'fabNewValue'", FloatingActionButton.class);
  }

  @Override
  public final void unbind() {
    UserDefinedListEditorPreferenceActivity target = this.target;
    // A repeat unbind throws instead of being ignored, because the target reference is already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views. Any use of these fields
    // after unbind sees null.
    target.container = null;
    target.toolbar = null;
    target.textName = null;
    target.textInputName = null;
    target.editName = null;
    target.recyclerView = null;
    target.recyclerEmptyView = null;
    target.fabNewValue = null;
  }
}
