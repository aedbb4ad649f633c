/*
 * Builds the print options dialog. It reads a title and formulas text from the fragment arguments,
 * inflates the options layout, binds its views and loads each checkbox and slider from
 * AppPreferences. The font size and editor width sliders report to SeekBarListener with codes 0
 * and 1. The title and formulas go to a DialogShowListener attached to the created dialog. View
 * bindings are released in onDestroyView.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.keypad.DialogShowListener;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.view.AlertDialogBuilder;
import dialog.AlertParams;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;

public class PrintDialog extends DialogFragment {

  public static final int DEFAULT_FLAGS = 0;

  @BindView(R.id.check_is_formatting) CheckBox checkIsFormatting;
  @BindView(R.id.check_is_output_total) CheckBox checkIsOutputTotal;
  @BindView(R.id.check_is_output_ruled_line) CheckBox checkIsOutputRuledLine;
  @BindView(R.id.check_is_output_line_no) CheckBox checkIsOutputLineNo;
  @BindView(R.id.check_is_replace_line_reference) CheckBox checkIsReplaceLineReference;
  @BindView(R.id.text_font_size_value) TextView textFontSize;
  @BindView(R.id.text_editor_width_value) TextView textEditorWidth;
  @BindView(R.id.seek_font_size) SeekBar seekFontSize;
  @BindView(R.id.seek_editor_width) SeekBar seekEditorWidth;

  /**
   * Set in onCreateDialog and null before then, which is why onDestroyView checks it.
   */
  public Unbinder unbinder;
  public android.webkit.WebView webView;

  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState) {
    // getArguments() must be non-null here. A missing key yields a null string, which is passed on
    // to the show listener as it is.
    final String title = getArguments().getString("PrintDialog.TITLE");
    final String formulas = getArguments().getString("PrintDialog.FORMULAS");

    View view = getActivity().getLayoutInflater().inflate(R.layout.dlg_print, null, false);
    // Binding must come before the lines below, because every annotated field is null until it
    // runs.
    this.unbinder = ButterKnife.bind(this, view);

    AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());

    // The listener is attached before setProgress, so a move from the slider's starting position
    // to the stored value reaches it.
    this.seekFontSize.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
    // Font size is stored as a string and parsed here, so a non-numeric stored value throws
    // NumberFormatException. Editor width below is read directly as an int.
    this.seekFontSize.setProgress(Integer.parseInt(AppPreferences.INSTANCE.getString(SettingKey.PRINT_OPTION_FONT_SIZE)));
    this.checkIsFormatting.setChecked(AppPreferences.INSTANCE.getBoolean(SettingKey.PRINT_OPTION_IS_FORMATTING));
    this.checkIsOutputTotal.setChecked(AppPreferences.INSTANCE.getBoolean(SettingKey.PRINT_OPTION_IS_OUTPUT_TOTAL));
    this.checkIsOutputRuledLine.setChecked(AppPreferences.INSTANCE.getBoolean(SettingKey.PRINT_OPTION_IS_OUTPUT_RULED_LINE));
    this.checkIsOutputLineNo.setChecked(AppPreferences.INSTANCE.getBoolean(SettingKey.PRINT_OPTION_IS_OUTPUT_LINE_NO));
    this.checkIsReplaceLineReference.setChecked(AppPreferences.INSTANCE.getBoolean(SettingKey.PRINT_OPTION_IS_REPLACE_LINE_REFERENCE));

    this.seekEditorWidth.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
    this.seekEditorWidth.setProgress(AppPreferences.INSTANCE.getInt(SettingKey.PRINT_OPTION_EDITOR_AREA_WIDTH));

    AlertParams params = builder.params;
    params.view = view;
    // Print is the positive button; the show listener gives it its action. Close and Cancel have
    // null listeners.
    builder.setPositiveButton(R.string.action_print, null);
    builder.setNegativeButton(R.string.text_close, null);
    // The neutral button is filled through params directly, with its text resolved from the
    // params' context.
    params.neutralButtonText = params.context.getText(R.string.text_cancel);
    params.neutralButtonListener = null;

    Dialog dialog = builder.create();
    // The show listener receives code 1 together with the title and formulas read above.
    dialog.setOnShowListener(new DialogShowListener(this, title, formulas, 1));

    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (this.unbinder != null) {
      this.unbinder.unbind();
    }
  }
}
