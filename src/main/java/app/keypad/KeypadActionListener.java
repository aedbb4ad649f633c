/*
 * Turns one keypad button press into an edit of the shared value field, with the index given at
 * construction picking the button. Most indices pass a fixed piece of text to
 * WindowStyler.appendText. Index 7 deletes at the cursor, and index 8 replaces the whole field
 * with clipboard text. After an edit, the VIBRATE_ON_TOUCH setting is read at click time and, if
 * set, the shared TouchFeedback vibrates, so a setting change applies from the next press.
 */
package app.keypad;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;

import app.feedback.TouchFeedback;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import helper.WindowStyler;

public final class KeypadActionListener implements View.OnClickListener {

    /**
     * Selects the action: 0–2 type 7–9, 3 types 0, 4 types 00, 5 and 6 type + and -, 7 deletes, 8
     * pastes, 9 types π, 10–14 type 1–5, and any other value types 6.
     */
    public final int index;
    /**
     * Held only to reach the activity's clipboard service when pasting.
     */
    public final NumericPadDialogFragment fragment;
    public final EditText editText;
    public final TouchFeedback feedback;

    public KeypadActionListener(NumericPadDialogFragment fragment, EditText editText, TouchFeedback feedback, int index) {
        this.index = index;
        this.fragment = fragment;
        this.editText = editText;
        this.feedback = feedback;
    }

/**
 * Each case returns straight after its edit and optional vibration, so exactly one action runs per
 * click.
 */
@Override
public final void onClick(View view) {
        int selEnd;
        switch (this.index) {
            case 0:
                // Digit and operator keys hand their text to appendText together with a fresh
                // StringBuilder on each press, so no buffer carries over between presses.
                WindowStyler.appendText(this.editText, new StringBuilder(), "7");
                if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                    this.feedback.vibrate();
                    return;
                }
                return;
            case 1:
                WindowStyler.appendText(this.editText, new StringBuilder(), "8");
                if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                    this.feedback.vibrate();
                    return;
                }
                return;
            case 2:
                WindowStyler.appendText(this.editText, new StringBuilder(), "9");
                if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                    this.feedback.vibrate();
                    return;
                }
                return;
            case 3:
                WindowStyler.appendText(this.editText, new StringBuilder(), "0");
                if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                    this.feedback.vibrate();
                    return;
                }
                return;
            case 4:
                // One press adds two zeros, not one.
                WindowStyler.appendText(this.editText, new StringBuilder(), "00");
                if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                    this.feedback.vibrate();
                    return;
                }
                return;
            case 5:
                WindowStyler.appendText(this.editText, new StringBuilder(), "+");
                if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                    this.feedback.vibrate();
                    return;
                }
                return;
            case 6:
                WindowStyler.appendText(this.editText, new StringBuilder(), "-");
                if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                    this.feedback.vibrate();
                    return;
                }
                return;
            case 7:
                final EditText editText = this.editText;
                // Start may exceed end when a selection was made backwards, so min and max order
                // the range before deleting.
                final int selectionStart = editText.getSelectionStart();
                selEnd = editText.getSelectionEnd();
                // With no selection, this removes the char before the cursor. With a selection, it
                // removes only the selection: selection 3..5 deletes 3..5. At position 0 the range
                // becomes 0..0 and nothing is removed.
                final int start = Math.min(selectionStart, selEnd) - (selectionStart == selEnd ? 1 : 0);
                final int max = Math.max(selectionStart, selEnd);
                // never delete before the start of the text
                editText.getText().delete(start >= 0 ? start : 0, max);
                if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                    this.feedback.vibrate();
                    return;
                }
                return;
            case 8:
                // The string is the standard clipboard service name, and the call goes through the
                // fragment's activity.
                final ClipboardManager clipboardManager = (ClipboardManager)
                        this.fragment.getActivity().getSystemService("clipboard");
                // No clip, an empty clip or a first item without text leaves the field unchanged
                // and gives no vibration; only the first item is read.
                if (clipboardManager.hasPrimaryClip()) {
                    final ClipData primaryClip = clipboardManager.getPrimaryClip();
                    if (primaryClip != null && primaryClip.getItemCount() > 0) {
                        final CharSequence text = primaryClip.getItemAt(0).getText();
                        if (text != null) {
                            // Paste replaces all existing text rather than inserting at the
                            // cursor.
                            this.editText.setText(text);
                            if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                                this.feedback.vibrate();
                            }
                        }
                    }
                }
                return;
            case 9:
                // Index 9 enters the Greek letter pi as a single character.
                WindowStyler.appendText(this.editText, new StringBuilder(), "\u03c0");
                if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                    this.feedback.vibrate();
                    return;
                }
                return;
            case 10:
                // Digits 1 to 5 sit at indices 10–14 rather than in numeric order, matching the
                // wiring in the dialog.
                WindowStyler.appendText(this.editText, new StringBuilder(), "1");
                if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                    this.feedback.vibrate();
                    return;
                }
                return;
            case 11:
                WindowStyler.appendText(this.editText, new StringBuilder(), "2");
                if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                    this.feedback.vibrate();
                    return;
                }
                return;
            case 12:
                WindowStyler.appendText(this.editText, new StringBuilder(), "3");
                if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                    this.feedback.vibrate();
                    return;
                }
                return;
            case 13:
                WindowStyler.appendText(this.editText, new StringBuilder(), "4");
                if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                    this.feedback.vibrate();
                    return;
                }
                return;
            case 14:
                WindowStyler.appendText(this.editText, new StringBuilder(), "5");
                if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                    this.feedback.vibrate();
                    return;
                }
                return;
            // Reached by index 15 for the 6 key and by any index outside 0–14.
            default:
                WindowStyler.appendText(this.editText, new StringBuilder(), "6");
                if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                    this.feedback.vibrate();
                    return;
                }
                return;
        }
    }
}
