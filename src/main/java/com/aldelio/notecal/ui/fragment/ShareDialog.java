/*
 * Lets the user choose how a note's formulas are shared, as plain text or as an image, and builds
 * the text version. onCreateDialog restores the checkboxes, radio buttons and line-number
 * separator from AppPreferences and enables only the options the saved format uses. It also wires
 * listeners and buttons that receive the title and formulas that show put in the arguments.
 * saveOptions writes the same controls back, and buildShareText evaluates the formulas and renders
 * each line by the checked options, optionally ending with a total. Both static helpers read the
 * bound views, so they must run while the view is bound.
 */
package com.aldelio.notecal.ui.fragment;

import androidx.appcompat.app.AlertDialog;
import app.view.AlertDialogBuilder;
import dialog.AlertParams;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.LineNoSeparator;
import com.aldelio.notecal.model.SharedFileFormat;
import com.aldelio.notecal.ui.view.BetterSpinnerEx;

import display.DisplayUtils;

import drawable.DrawableUtils;

import evaluation.Evaluator;

import app.keypad.DialogButtonClickListener;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import app.calc.render.Expression;
import app.calc.render.ExpressionFormatter;
import app.calc.render.ExpressionResults;
import app.calc.render.NumberFormatter;

import app.graphics.ViewHelper;

import text.StringUtils;

import summary.Summarizer;
import app.calc.SummaryType;

import app.math.BigDecimalUtils;
import support.ResourceUtils;

import tint.TintUtils;

import app.util.CommonUtils;

import app.ui.SelectorAdapter;

public class ShareDialog extends DialogFragment
{
  @BindView(2131296467)
  CheckBox checkIsFormatting;
  @BindView(2131296468)
  CheckBox checkIsOutputAnswer;
  @BindView(2131296469)
  CheckBox checkIsOutputLineNo;
  @BindView(2131296471)
  CheckBox checkIsOutputTotal;
  public Unbinder binding;
  @BindView(2131296884)
  RadioButton radioOutputImage;
  @BindView(2131296885)
  RadioButton radioOutputText;
  @BindView(2131296959)
  BetterSpinnerEx spinnerSeparator;
  @BindView(2131297087)
  TextView textSeparator;

  /**
   * When neither radio button is checked, the saved output format is left unchanged. The separator
   * is stored by mapping the spinner text back through LineNoSeparator.fromSign.
   */
  public static void saveOptions(ShareDialog dialog)
  {
    if (dialog.radioOutputText.isChecked())
      AppPreferences.INSTANCE.setValue(SettingKey.SHARE_OPTION_OUTPUT_FORMAT, SharedFileFormat.TEXT);
    if (dialog.radioOutputImage.isChecked())
      AppPreferences.INSTANCE.setValue(SettingKey.SHARE_OPTION_OUTPUT_FORMAT, SharedFileFormat.PNG);
    AppPreferences.INSTANCE.setBoolean(SettingKey.SHARE_OPTION_IS_FORMATTING, dialog.checkIsFormatting.isChecked());
    AppPreferences.INSTANCE.setBoolean(SettingKey.SHARE_OPTION_IS_OUTPUT_ANSWER, dialog.checkIsOutputAnswer.isChecked());
    AppPreferences.INSTANCE.setBoolean(SettingKey.SHARE_OPTION_IS_OUTPUT_TOTAL, dialog.checkIsOutputTotal.isChecked());
    AppPreferences.INSTANCE.setBoolean(SettingKey.SHARE_OPTION_IS_OUTPUT_LINE_NO, dialog.checkIsOutputLineNo.isChecked());
    AppPreferences.INSTANCE.setValue(SettingKey.SHARE_OPTION_LINE_NO_SEPARATOR, LineNoSeparator.fromSign(dialog.spinnerSeparator.getText().toString()));
  }

  // Builds the shared text from the formulas according to the options checked in the dialog.
  public static String buildShareText(ShareDialog dialog, String formulas)
  {
    // Each call evaluates in a fresh ExecutionContext, which is then also used for number
    // formatting and for choosing the summarizer type.
    ExecutionContext context = ExecutionContext.newInstance();
    ExpressionResults results = Evaluator.evaluate(context, formulas);
    StringBuilder builder = new StringBuilder();
    Summarizer summarizer;
    if (dialog.checkIsOutputTotal.isChecked())
      summarizer = new Summarizer(BigDecimalUtils.createSummarizer(context.getSummarizerType(), context));
    else
      summarizer = null;
    // Becomes true once any non-empty line's expression uses the alternate format, and the total
    // is then printed in that format too.
    boolean totalUsesAlternateFormat = false;
    for (int i = 0; i < results.lineCount(); i++)
    {
      if (dialog.checkIsOutputLineNo.isChecked())
      {
        int lineNo = i + 1;
        // right-align the line number to the width of the largest one
        builder.append(DisplayUtils.repeat(' ', String.valueOf(results.lineCount()).length() - String.valueOf(lineNo).length()) + lineNo);
        // The separator is re-read from the spinner for each line. If fromSign returns null, only
        // the trailing space follows the number.
        LineNoSeparator separator = LineNoSeparator.fromSign(dialog.spinnerSeparator.getText().toString());
        if (separator != null)
          builder.append(separator.getSeparator());
        builder.append(" ");
      }
      // An empty source line yields just a newline, placed after the line number when numbers are
      // on.
      if (TextUtils.isEmpty(results.getLine(i)))
      {
        builder.append("\n");
      }
      else
      {
        String line;
        // Formatting applies only to lines that produced a result; other lines are copied as
        // written.
        if (dialog.checkIsFormatting.isChecked())
        {
          if (results.getResult(i) == null)
            line = results.getLine(i);
          else
            line = ExpressionFormatter.format(context, results.getLine(i));
        }
        else
        {
          line = results.getLine(i);
        }
        boolean alternateFormat = results.getExpression(i) != null && results.getExpression(i).usesAlternateFormat();
        totalUsesAlternateFormat = totalUsesAlternateFormat || alternateFormat;
        // The answer is formatted even when it is not shown, because the summarizer is fed this
        // formatted string rather than the raw result.
        String answer = NumberFormatter.format(results.getResult(i), context, alternateFormat);
        // The line then becomes its text followed by " = " and the answer.
        if (dialog.checkIsOutputAnswer.isChecked() && results.getResult(i) != null)
          line = StringUtils.concat(line, " = ", answer);
        if (summarizer != null)
        {
          try
          {
            Expression expression = results.getExpression(i);
            // Only expressions that are not ignored, not errors and not non-numbers count toward
            // the total. An answer that makes the summarizer throw is skipped rather than ending
            // the text.
            if (expression != null && !expression.isIgnored() && !expression.isError() && !expression.isNotNumber())
              summarizer.add(answer);
          }
          catch (Exception e)
          {
            // answers that cannot be summed are left out of the total
          }
        }
        builder.append(line);
        builder.append("\n");
      }
    }
    if (summarizer != null)
    {
      // The label comes from the COMPUTATION_SUMMARIZER preference, while the summarizer itself
      // was built from the context's summarizer type.
      builder.append(CommonUtils.getString(((SummaryType)AppPreferences.INSTANCE.getValue(SettingKey.COMPUTATION_SUMMARIZER)).getShortLabelResource()));
      builder.append(": ");
      builder.append(NumberFormatter.format(summarizer.getResult(), context, totalUsesAlternateFormat));
    }
    return builder.toString();
  }

  public static void show(FragmentManager fragmentManager, String title, String formulas)
  {
    try
    {
      ShareDialog dialog = new ShareDialog();
      Bundle bundle = new Bundle();
      // An empty title is left out of the arguments, so onCreateDialog reads it as null.
      if (!TextUtils.isEmpty(title))
        bundle.putString("ShareDialog.TITLE", title);
      bundle.putString("ShareDialog.FORMULAS", formulas);
      dialog.setArguments(bundle);
      BigDecimalUtils.showDialog(fragmentManager, dialog, "ShareDialog");
    }
    catch (Exception e)
    {
      ViewHelper.recordException2(e);
    }
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState)
  {
    String title = getArguments().getString("ShareDialog.TITLE");
    String formulas = getArguments().getString("ShareDialog.FORMULAS");
    View view = getActivity().getLayoutInflater().inflate(2131492983, null, false);
    this.binding = ButterKnife.bind(this, view);
    // Each radio button's icon is wrapped and tinted with that button's current text color in
    // SRC_IN mode, so the icon keeps its shape but takes the text color.
    int textColor = this.radioOutputText.getCurrentTextColor();
    Drawable drawable = DrawableUtils.wrap(ResourceUtils.getDrawable(getResources(), 2131231182, null));
    TintUtils.setTint(drawable, textColor);
    PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
    TintUtils.setTintMode(drawable, mode);
    this.radioOutputText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    textColor = this.radioOutputImage.getCurrentTextColor();
    drawable = DrawableUtils.wrap(ResourceUtils.getDrawable(getResources(), 2131231212, null));
    TintUtils.setTint(drawable, textColor);
    TintUtils.setTintMode(drawable, mode);
    this.radioOutputImage.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
    AlertParams params = builder.params;
    params.view = view;
    // The positive and negative listeners both receive the formulas. The neutral button gets a
    // label but no listener.
    builder.setPositiveButton(2131820615, new ShareDialogPositiveClickListener(this, title, formulas));
    builder.setNegativeButton(2131820602, new DialogButtonClickListener(this, formulas, 2));
    params.neutralButtonText = params.context.getText(2131820599);
    params.neutralButtonListener = null;
    // The saved format decides which options are editable: TEXT enables all of them, and PNG
    // leaves only the total checkbox enabled. Any other value keeps the layout's defaults and
    // checks neither radio button.
    SharedFileFormat format = (SharedFileFormat)AppPreferences.INSTANCE.getValue(SettingKey.SHARE_OPTION_OUTPUT_FORMAT);
    if (format == SharedFileFormat.TEXT)
    {
      this.checkIsFormatting.setEnabled(true);
      this.checkIsOutputAnswer.setEnabled(true);
      this.checkIsOutputTotal.setEnabled(true);
      this.checkIsOutputLineNo.setEnabled(true);
      this.textSeparator.setEnabled(true);
      this.spinnerSeparator.setEnabled(true);
      this.radioOutputText.setChecked(true);
    }
    else if (format == SharedFileFormat.PNG)
    {
      this.checkIsFormatting.setEnabled(false);
      this.checkIsOutputAnswer.setEnabled(false);
      this.checkIsOutputTotal.setEnabled(true);
      this.checkIsOutputLineNo.setEnabled(false);
      this.textSeparator.setEnabled(false);
      this.spinnerSeparator.setEnabled(false);
      this.radioOutputImage.setChecked(true);
    }
    this.checkIsFormatting.setChecked(AppPreferences.INSTANCE.getBoolean(SettingKey.SHARE_OPTION_IS_FORMATTING));
    this.checkIsOutputAnswer.setChecked(AppPreferences.INSTANCE.getBoolean(SettingKey.SHARE_OPTION_IS_OUTPUT_ANSWER));
    this.checkIsOutputTotal.setChecked(AppPreferences.INSTANCE.getBoolean(SettingKey.SHARE_OPTION_IS_OUTPUT_TOTAL));
    this.checkIsOutputLineNo.setChecked(AppPreferences.INSTANCE.getBoolean(SettingKey.SHARE_OPTION_IS_OUTPUT_LINE_NO));
    // The separator controls are enabled only when the line-number box is both enabled and
    // checked, overriding the enabling done in the TEXT branch.
    this.textSeparator.setEnabled(this.checkIsOutputLineNo.isEnabled() && this.checkIsOutputLineNo.isChecked());
    this.spinnerSeparator.setEnabled(this.checkIsOutputLineNo.isEnabled() && this.checkIsOutputLineNo.isChecked());
    // Attached after the saved states are applied, so restoring those states does not trigger this
    // listener.
    this.checkIsOutputLineNo.setOnCheckedChangeListener(new SettingsToggleListener(this, 2));
    AlertDialog dialog = builder.create();
    // These listeners need the created dialog, so they are registered after builder.create(). Like
    // the one above, they come after setChecked, so restoring the format fires none of them.
    this.radioOutputText.setOnCheckedChangeListener(new ShareDialogCheckListener(this, dialog, 0));
    this.radioOutputImage.setOnCheckedChangeListener(new ShareDialogCheckListener(this, dialog, 1));
    this.spinnerSeparator.setAdapter(new SelectorAdapter(getActivity(), 7));
    LineNoSeparator separator = (LineNoSeparator)AppPreferences.INSTANCE.getValue(SettingKey.SHARE_OPTION_LINE_NO_SEPARATOR);
    // Shows the saved separator's sign. saveOptions and buildShareText turn this text back into a
    // LineNoSeparator.
    this.spinnerSeparator.setText(separator.getSign());
    // The layout listener is given both the dialog and its content view.
    view.getViewTreeObserver().addOnGlobalLayoutListener(new ShareDialogLayoutListener(this, dialog, view));
    return dialog;
  }

  @Override
  public final void onDestroyView()
  {
    // Releases the view bindings; binding stays null if binding never happened.
    super.onDestroyView();
    Unbinder unbinder = this.binding;
    if (unbinder != null)
      unbinder.unbind();
  }
}
