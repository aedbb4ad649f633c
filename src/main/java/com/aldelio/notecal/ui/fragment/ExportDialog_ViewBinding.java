/*
 * Attaches the export dialog's three option checkboxes from a given root view and detaches them on
 * unbind. The constructor fills the dialog's fields, and unbind clears them.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.aldelio.notecal.pro.R;

public class ExportDialog_ViewBinding implements Unbinder {
  private ExportDialog target;

  public ExportDialog_ViewBinding(ExportDialog target, View source) {
    this.target = target;

    // Each field is looked up in source by its layout id as a CheckBox, and the quoted text names
    // the field for that lookup.
    target.checkIsFormatting = butterknife.a.b_2.b(source, R.id.check_is_formatting, "field 'checkIsFormatting'", CheckBox.class);
    target.checkIsOutputAnswer = butterknife.a.b_2.b(source, R.id.check_is_output_answer, "field 'checkIsOutputAnswer'", CheckBox.class);
    target.checkIsOutputTotal = butterknife.a.b_2.b(source, R.id.check_is_output_total, "field 'checkIsOutputTotal'", CheckBox.class);
  }

  @Override
  public final void unbind() {
    ExportDialog target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the dialog no longer holds references to these views once it is
    // unbound.
    target.checkIsFormatting = null;
    target.checkIsOutputAnswer = null;
    target.checkIsOutputTotal = null;
  }
}
