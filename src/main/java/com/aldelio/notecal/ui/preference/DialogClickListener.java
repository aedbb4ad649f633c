/*
 * Routes a click from one of several preference dialogs to its action, chosen by the index given
 * at construction and not by the dialog that was clicked. Index 0 clears a chosen image and index
 * 1 only dismisses. Index 2 applies a date format pick, or opens a second dialog to edit a custom
 * pattern. Index 3 applies a font pick, index 4 a font size pick, and any other index a sound
 * pick. Each branch casts the shared fragment to the one type its index expects, so pairing a
 * fragment with the wrong index throws ClassCastException at click time.
 */
package com.aldelio.notecal.ui.preference;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import app.util.CommonUtils;

import app.view.AlertDialogBuilder;
import dialog.AlertParams;
import androidx.appcompat.app.AlertDialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.DateFormat;
import com.google.android.material.textfield.TextInputLayout;

import f2.DateFormatDialogShowListener;
import fragments.DateFormatPreferenceDialogFragment;
import f2.DateFormatTextWatcher;
import f2.FontListPreferenceDialogFragment;
import f2.FontSizePreferenceDialogFragment;
import f2.SoundPreferenceDialogFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {

  /**
   * Picks the branch in onClick; any value other than 0 to 4, negatives included, falls to the
   * sound branch.
   */
  public final int index;
  public final PreferenceDialogFragmentCompat fragment;

  public DialogClickListener(PreferenceDialogFragmentCompat fragment, int index) {
    this.index = index;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // In the list branches `which` is the clicked list position, stored as the fragment's
    // selectedIndex before the fragment is asked to confirm.
    switch (index) {
      // Clears the preview, drops any pending work file and stores a null path, so the image
      // setting itself is removed and not just hidden.
      case 0:
        ((ImagePreferenceDialogFragmentCompat) fragment).imagePreference.setImageDrawable(null);
        ((ImagePreferenceDialogFragmentCompat) fragment).workFile = null;
        ((ImagePreferenceDialogFragmentCompat) fragment).saveImagePath(null);
        break;
      case 1:
        dialog.dismiss();
        break;
      // The entry value at `which` must be the name of a DateFormat constant, or valueOf throws
      // IllegalArgumentException.
      case 2: {
        ((DateFormatPreferenceDialogFragment) fragment).selectedIndex = which;
        if (DateFormat.valueOf(((DateFormatPreferenceDialogFragment) fragment).entryValues[which].toString()) == DateFormat.CUSTOM) {
          // For CUSTOM, builds a pattern editor from a layout inflated with no parent, plus a
          // watcher that reports an invalid pattern through the description and input layout.
          View v = ((DateFormatPreferenceDialogFragment) fragment).getActivity().getLayoutInflater().inflate(R.layout.view_dialog_edit_date_format, null);

          TextInputLayout textInputLayout = v.findViewById(R.id.text_input_layout);

          EditText editText = v.findViewById(R.id.edit_text);
          editText.setHint("yyyy/MM/dd");

          TextView description = v.findViewById(R.id.description);

          // The watcher is added before setText, so a saved custom pattern that is put back in the
          // field is checked at once; an empty or missing one leaves the field blank with only the
          // hint.
          String format = AppPreferences.INSTANCE.getString(SettingKey.COMPUTATION_DATE_FORMAT_CUSTOM);
          String invalidFormatError = CommonUtils.getString(R.string.error_invalid_date_format);

          editText.addTextChangedListener(new DateFormatTextWatcher(invalidFormatError, description, textInputLayout));

          if (!TextUtils.isEmpty(format)) {
            editText.setText(format);
          }

          AlertDialogBuilder builder = new AlertDialogBuilder(((DateFormatPreferenceDialogFragment) fragment).getActivity());
          builder.setTitle(R.string.title_dialog_custom_format);
          AlertParams params = builder.params;
          params.view = v;
          // With null listeners these buttons only close the dialog, unless
          // DateFormatDialogShowListener, set once the dialog shows, attaches its own handling; it
          // receives this listener, the field, the list dialog and the new dialog.
          builder.setPositiveButton(R.string.ok, null);
          // third button without a listener, set directly on the dialog parameters
          params.neutralButtonText = params.context.getText(2131820606);
          params.neutralButtonListener = null;
          builder.setNegativeButton(R.string.cancel, null);

          AlertDialog alertDialog = builder.create();
          alertDialog.setOnShowListener(new DateFormatDialogShowListener(this, editText, dialog, alertDialog));
          alertDialog.show();
        } else {
          ((DateFormatPreferenceDialogFragment) fragment).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
          dialog.dismiss();
          ((DateFormatPreferenceDialogFragment) fragment).dismissAllowingStateLoss();
        }

      } break;
      // Font list: store the pick, confirm it through the fragment's positive-button path, then
      // close without waiting for OK.
      case 3:
        ((FontListPreferenceDialogFragment) fragment).selectedIndex = which;
        ((FontListPreferenceDialogFragment) fragment).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        ((FontListPreferenceDialogFragment) fragment).dismissAllowingStateLoss();
        break;
      case 4:
        ((FontSizePreferenceDialogFragment) fragment).selectedIndex = which;
        ((FontSizePreferenceDialogFragment) fragment).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        ((FontSizePreferenceDialogFragment) fragment).dismissAllowingStateLoss();
        break;
      // Sound list, same store, confirm and close order as the font branches.
      default:
        ((SoundPreferenceDialogFragment) fragment).selectedIndex = which;
        ((SoundPreferenceDialogFragment) fragment).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        ((SoundPreferenceDialogFragment) fragment).dismissAllowingStateLoss();
    }
  }
}
