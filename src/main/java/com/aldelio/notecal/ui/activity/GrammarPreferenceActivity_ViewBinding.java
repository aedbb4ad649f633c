/*
 * Connects a GrammarPreferenceActivity to the views of its inflated layout and later releases
 * them. The constructor looks up each view by its resource id inside the given source view, casts
 * it to the field's type and stores it in the matching field of the activity. unbind sets the same
 * twenty-one fields back to null, so a field added to one method must also be added to the other.
 * unbind works once per binding; after that the binding holds no activity.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.DetectableScrollView;
import com.aldelio.notecal.ui.view.UnderlineTextView;
import com.google.android.material.textfield.TextInputLayout;

import app.keypad2.ArgumentCountSpinner;
import binding.ViewBindingUtils;

/**
 * A non-null target means the binding is live; unbind sets it to null.
 */
public class GrammarPreferenceActivity_ViewBinding implements Unbinder {
  public GrammarPreferenceActivity target;

  /**
   * source is the view tree the lookups search. Each lookup receives the id and a description
   * naming the target field, and the returned view is stored directly into the activity's field.
   */
  public GrammarPreferenceActivity_ViewBinding(GrammarPreferenceActivity target, View source) {
    this.target = target;

    // The toolbar is found and typed in one call; every other field goes through findRequiredView
    // and then castView with the same id and description.
    target.toolbar = ViewBindingUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'", DetectableScrollView.class);
    target.editorLayout = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.editorLayout, "field 'editorLayout'"), R.id.editorLayout, "field 'editorLayout'", LinearLayout.class);
    target.editLineNo = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_line_no, "field 'editLineNo'"), R.id.edit_line_no, "field 'editLineNo'", TextView.class);
    target.editFormulas = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.edit_formulas, "field 'editFormulas'"), R.id.edit_formulas, "field 'editFormulas'", CalculatorEditText.class);
    target.textResults = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.textResults, "field 'textResults'"), R.id.textResults, "field 'textResults'", UnderlineTextView.class);
    // Fields are filled in the activity's declaration order, each TextInputLayout followed by its
    // selector.
    target.textInputDecimalPoint = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.textInputDecimalPoint, "field 'textInputDecimalPoint'"), R.id.textInputDecimalPoint, "field 'textInputDecimalPoint'", TextInputLayout.class);
    target.spinnerDecimalPoint = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.spinnerDecimalPoint, "field 'spinnerDecimalPoint'"), R.id.spinnerDecimalPoint, "field 'spinnerDecimalPoint'", ArgumentCountSpinner.class);
    target.textInputThousandsSeparator = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.textInputThousandsSeparator, "field 'textInputThousandsSeparator'"), R.id.textInputThousandsSeparator, "field 'textInputThousandsSeparator'", TextInputLayout.class);
    target.spinnerThousandsSeparator = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.spinnerThousandsSeparator, "field 'spinnerThousandsSeparator'"), R.id.spinnerThousandsSeparator, "field 'spinnerThousandsSeparator'", ArgumentCountSpinner.class);
    target.textInputArgumentSeparator = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.textInputArgumentSeparator, "field 'textInputArgumentSeparator'"), R.id.textInputArgumentSeparator, "field 'textInputArgumentSeparator'", TextInputLayout.class);
    target.spinnerArgumentSeparator = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.spinnerArgumentSeparator, "field 'spinnerArgumentSeparator'"), R.id.spinnerArgumentSeparator, "field 'spinnerArgumentSeparator'", ArgumentCountSpinner.class);
    target.textInputLineReference = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.textInputLineReference, "field 'textInputLineReference'"), R.id.textInputLineReference, "field 'textInputLineReference'", TextInputLayout.class);
    target.spinnerLineReference = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.spinnerLineReference, "field 'spinnerLineReference'"), R.id.spinnerLineReference, "field 'spinnerLineReference'", ArgumentCountSpinner.class);
    target.textInputIntermediateExpression = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.textInputIntermediateExpression, "field 'textInputIntermediateExpression'"), R.id.textInputIntermediateExpression, "field 'textInputIntermediateExpression'", TextInputLayout.class);
    target.spinnerIntermediateExpression = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.spinnerIntermediateExpression, "field 'spinnerIntermediateExpression'"), R.id.spinnerIntermediateExpression, "field 'spinnerIntermediateExpression'", ArgumentCountSpinner.class);
    target.textInputLeftComment = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.textInputLeftComment, "field 'textInputLeftComment'"), R.id.textInputLeftComment, "field 'textInputLeftComment'", TextInputLayout.class);
    target.spinnerLeftComment = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.spinnerLeftComment, "field 'spinnerLeftComment'"), R.id.spinnerLeftComment, "field 'spinnerLeftComment'", ArgumentCountSpinner.class);
    target.textInputRightComment = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.textInputRightComment, "field 'textInputRightComment'"), R.id.textInputRightComment, "field 'textInputRightComment'", TextInputLayout.class);
    target.spinnerRightComment = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.spinnerRightComment, "field 'spinnerRightComment'"), R.id.spinnerRightComment, "field 'spinnerRightComment'", ArgumentCountSpinner.class);
    target.spinnerResultFormat = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.spinnerResultFormat, "field 'spinnerResultFormat'"), R.id.spinnerResultFormat, "field 'spinnerResultFormat'", ArgumentCountSpinner.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call cleared target.
   */
  @Override
  public final void unbind() {
    GrammarPreferenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated call hits the check above.
    this.target = null;

    // After this point, any use of these fields in the activity sees null.
    target.toolbar = null;
    target.scrollView = null;
    target.editorLayout = null;
    target.editLineNo = null;
    target.editFormulas = null;
    target.textResults = null;
    target.textInputDecimalPoint = null;
    target.spinnerDecimalPoint = null;
    target.textInputThousandsSeparator = null;
    target.spinnerThousandsSeparator = null;
    target.textInputArgumentSeparator = null;
    target.spinnerArgumentSeparator = null;
    target.textInputLineReference = null;
    target.spinnerLineReference = null;
    target.textInputIntermediateExpression = null;
    target.spinnerIntermediateExpression = null;
    target.textInputLeftComment = null;
    target.spinnerLeftComment = null;
    target.textInputRightComment = null;
    target.spinnerRightComment = null;
    target.spinnerResultFormat = null;
  }
}
