/*
 * Binds the settings dialog's five views from its layout and clears them on unbind. The
 * constructor looks up each view by id and casts it to TextView or CheckBox. unbind may run only
 * once: it nulls every field and throws IllegalStateException if called again.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.aldelio.notecal.R;

import binding.ViewBindingUtils;

public class UserDefinedFunctionSettingsDialog_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind nulls it first so that a second call is detected.
   */
  public UserDefinedFunctionSettingsDialog target;

  public UserDefinedFunctionSettingsDialog_ViewBinding(UserDefinedFunctionSettingsDialog target, View source) {
    this.target = target;

    // No listeners are attached here; the dialog wires its checkbox toggles itself after binding.
    target.textRhino = ViewBindingUtils.findRequiredViewAsType(source, R.id.text_rhino, "field 'textRhino'", TextView.class);
    target.checkUseMoment = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.check_use_moment, "field 'checkUseMoment'"), R.id.check_use_moment, "field 'checkUseMoment'", CheckBox.class);
    target.textMoment = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_moment, "field 'textMoment'"), R.id.text_moment, "field 'textMoment'", TextView.class);
    target.checkUseUnderscore = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.check_use_underscore, "field 'checkUseUnderscore'"), R.id.check_use_underscore, "field 'checkUseUnderscore'", CheckBox.class);
    target.textUnderscore = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_underscore, "field 'textUnderscore'"), R.id.text_underscore, "field 'textUnderscore'", TextView.class);
  }

  @Override
  public void unbind() {
    UserDefinedFunctionSettingsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same five fields the constructor set, so the dialog holds no views after
    // unbinding.
    target.textRhino = null;
    target.checkUseMoment = null;
    target.textMoment = null;
    target.checkUseUnderscore = null;
    target.textUnderscore = null;
  }
}
