/*
 * Shows a numeric keypad dialog that edits a value and reports it back through the fragment result
 * API. show() registers the caller's result listener under a fixed request key, stores that key
 * and the starting text as arguments, and displays the dialog. onCreateDialog reads the arguments
 * back and labels the separator and decimal keys from the saved grammar setting. It then wires
 * every button to a listener sharing one EditText and one TouchFeedback. The Set button hands the
 * field and request key to NumericValueSetListener.
 */
package app.keypad;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import app.calc.render.GrammarDefinition;
import app.feedback.TouchFeedback;
import com.google.gson.JsonObject;
import app.graphics.ViewHelper;
import com.google.gson.JsonParser;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.math.BigDecimalUtils;
import app.view.AlertDialogBuilder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.NumericValueSetListener;

public class NumericPadDialogFragment extends DialogFragment {

    /**
     * Argument keys are prefixed with the class's simple name so they stay distinct from other
     * bundle entries.
     */
    public static final String ARG_REQUEST_KEY = NumericPadDialogFragment.class.getSimpleName() + ".REQUEST_KEY";

    public static final String ARG_VALUE = NumericPadDialogFragment.class.getSimpleName() + ".VALUE";

    public static void show(final FragmentManager fragmentManager, final Fragment targetFragment, final FragmentResultListener transaction, final String text) {
        try {
            final NumericPadDialogFragment fragment = new NumericPadDialogFragment();
            // The listener is registered before the dialog is shown, with targetFragment as its
            // lifecycle owner, under the same key that is stored in the arguments below.
            fragmentManager.setFragmentResultListener("REQUEST_CODE_INPUT_VALUE", targetFragment, transaction);
            final Bundle arguments = new Bundle();
            arguments.putString(ARG_REQUEST_KEY, "REQUEST_CODE_INPUT_VALUE");
            arguments.putString(ARG_VALUE, text);
            fragment.setArguments(arguments);
            BigDecimalUtils.showDialog(fragmentManager, fragment, "PopupNumericPadFragment");
        } catch (Exception e) {
            ViewHelper.recordException2(e);
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Both arguments come from show(); without that bundle getArguments() returns null and
        // these reads throw.
        final String string = this.getArguments().getString(ARG_VALUE);
        final String string2 = this.getArguments().getString(ARG_REQUEST_KEY);
        View inflate = this.getActivity().getLayoutInflater().inflate(R.layout.layout_popup_numeric_pad, null, false);
        // The grammar is parsed from its stored JSON on every creation, so the separator and
        // decimal key labels follow the current setting.
        final GrammarDefinition fromSettings = GrammarDefinition.fromSettings((JsonObject)
                JsonParser.parseString(AppPreferences.getString(SettingKey.GRAMMAR_DEFINITION)));
        ((TextView) inflate.findViewById(R.id.button_action_separator)).setText(fromSettings.listRowSymbol.getSymbol());
        ((TextView) inflate.findViewById(R.id.button_action_decimal_point)).setText(fromSettings.decimalPointSymbol.getSymbol());
        final TouchFeedback feedback = new TouchFeedback(this.getActivity());
        final EditText editText = (EditText) inflate.findViewById(R.id.edit_text_value);
        // A null or empty start value leaves the field blank; otherwise the cursor goes to the end
        // so typing continues after the text.
        if (!TextUtils.isEmpty(string)) {
            editText.setText(string);
            editText.setSelection(editText.getText().length());
        }
        inflate.findViewById(R.id.button_action_numeric7).setOnClickListener(new KeypadActionListener(this, editText, feedback, 0));
        inflate.findViewById(R.id.button_action_numeric8).setOnClickListener(new KeypadActionListener(this, editText, feedback, 1));
        inflate.findViewById(R.id.button_action_numeric9).setOnClickListener(new KeypadActionListener(this, editText, feedback, 2));
        // Listener indices are not in key order: keys 4–6 use 13–15, keys 1–3 use 10–12, and key 0
        // uses 3, matching the cases in KeypadActionListener, where 15 falls to the default that
        // types 6.
        inflate.findViewById(R.id.button_action_numeric4).setOnClickListener(new KeypadActionListener(this, editText, feedback, 13));
        inflate.findViewById(R.id.button_action_numeric5).setOnClickListener(new KeypadActionListener(this, editText, feedback, 14));
        inflate.findViewById(R.id.button_action_numeric6).setOnClickListener(new KeypadActionListener(this, editText, feedback, 15));
        inflate.findViewById(R.id.button_action_numeric1).setOnClickListener(new KeypadActionListener(this, editText, feedback, 10));
        inflate.findViewById(R.id.button_action_numeric2).setOnClickListener(new KeypadActionListener(this, editText, feedback, 11));
        inflate.findViewById(R.id.button_action_numeric3).setOnClickListener(new KeypadActionListener(this, editText, feedback, 12));
        inflate.findViewById(R.id.button_action_numeric0).setOnClickListener(new KeypadActionListener(this, editText, feedback, 3));
        inflate.findViewById(R.id.button_action_numeric00).setOnClickListener(new KeypadActionListener(this, editText, feedback, 4));
        // Separator and decimal keys append symbols from the parsed grammar rather than fixed
        // text, so they use SymbolButtonListener with indices 0 and 1.
        inflate.findViewById(R.id.button_action_separator).setOnClickListener(new SymbolButtonListener(editText, fromSettings, feedback, 0));
        inflate.findViewById(R.id.button_action_add).setOnClickListener(new KeypadActionListener(this, editText, feedback, 5));
        inflate.findViewById(R.id.button_action_minus).setOnClickListener(new KeypadActionListener(this, editText, feedback, 6));
        inflate.findViewById(R.id.button_action_decimal_point).setOnClickListener(new SymbolButtonListener(editText, fromSettings, feedback, 1));
        inflate.findViewById(R.id.button_action_delete).setOnClickListener(new KeypadActionListener(this, editText, feedback, 7));
        inflate.findViewById(R.id.button_action_paste).setOnClickListener(new KeypadActionListener(this, editText, feedback, 8));
        inflate.findViewById(R.id.button_action_pi).setOnClickListener(new KeypadActionListener(this, editText, feedback, 9));
        final AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
        // The inflated keypad becomes the dialog's custom content view.
        builder.params.view = inflate;
        builder.setPositiveButton(R.string.button_label_set, new NumericValueSetListener(this, editText, string2));
        builder.setNegativeButton(R.string.button_label_cancel, new DialogButtonClickListener(this, feedback, 1));
        final Dialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(3);
        return dialog;
    }
}
