/*
 * ButterKnife.bind in PrintDialog uses this class to fill the dialog's nine view fields from the
 * inflated view tree. unbind nulls those fields again, so the binder holds the dialog only between
 * construction and unbind.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ViewBindingUtils;

import com.aldelio.notecal.R;

public class PrintDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  public PrintDialog target;


  public PrintDialog_ViewBinding(PrintDialog target, View source) {
    this.target = target;

    // Each field is looked up by its id and typed as CheckBox, TextView or SeekBar, with the
    // quoted field name passed alongside the id. The first uses the one-step helper; the others
    // find the view and then cast it.
    target.checkIsFormatting = ViewBindingUtils.findRequiredViewAsType(source, R.id.check_is_formatting, "field 'checkIsFormatting'", CheckBox.class);
    target.checkIsOutputTotal = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.check_is_output_total, "field 'checkIsOutputTotal'"), R.id.check_is_output_total, "field 'checkIsOutputTotal'", CheckBox.class);
    target.checkIsOutputRuledLine = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.check_is_output_ruled_line, "field 'checkIsOutputRuledLine'"), R.id.check_is_output_ruled_line, "field 'checkIsOutputRuledLine'", CheckBox.class);
    target.checkIsOutputLineNo = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.check_is_output_line_no, "field 'checkIsOutputLineNo'"), R.id.check_is_output_line_no, "field 'checkIsOutputLineNo'", CheckBox.class);
    target.checkIsReplaceLineReference = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.check_is_replace_line_reference, "field 'checkIsReplaceLineReference'"), R.id.check_is_replace_line_reference, "field 'checkIsReplaceLineReference'", CheckBox.class);
    target.textFontSize = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_font_size_value, "field 'textFontSize'"), R.id.text_font_size_value, "field 'textFontSize'", TextView.class);
    target.textEditorWidth = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.text_editor_width_value, "field 'textEditorWidth'"), R.id.text_editor_width_value, "field 'textEditorWidth'", TextView.class);
    target.seekFontSize = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.seek_font_size, "field 'seekFontSize'"), R.id.seek_font_size, "field 'seekFontSize'", SeekBar.class);
    target.seekEditorWidth = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.seek_editor_width, "field 'seekEditorWidth'"), R.id.seek_editor_width, "field 'seekEditorWidth'", SeekBar.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and cleared before the views are nulled, so a second unbind
    // reaches the null check and throws IllegalStateException.
    PrintDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the dialog's references to views of the destroyed layout.
    target.checkIsFormatting = null;
    target.checkIsOutputTotal = null;
    target.checkIsOutputRuledLine = null;
    target.checkIsOutputLineNo = null;
    target.checkIsReplaceLineReference = null;
    target.textFontSize = null;
    target.textEditorWidth = null;
    target.seekFontSize = null;
    target.seekEditorWidth = null;
  }
}
