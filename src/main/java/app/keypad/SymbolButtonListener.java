/*
 * Appends the grammar's list separator (index 0) or decimal point (any other index) to the end of
 * the value field, moves the cursor to the end, and vibrates when VIBRATE_ON_TOUCH is on.
 */
package app.keypad;

import android.view.View;
import android.widget.EditText;

import app.calc.render.GrammarDefinition;
import app.feedback.TouchFeedback;
import app.startup.AppPreferences;
import app.startup.SettingKey;

public final class SymbolButtonListener implements View.OnClickListener {

    public final int index;
    public final EditText editText;
    public final GrammarDefinition symbols;
    public final TouchFeedback feedback;

    public SymbolButtonListener(EditText editText, GrammarDefinition symbols, TouchFeedback feedback, int index) {
        this.index = index;
        this.editText = editText;
        this.symbols = symbols;
        this.feedback = feedback;
    }

@Override
public final void onClick(View view) {
        switch (this.index) {
            default:
                // The symbol always goes after the last character, whatever the cursor position,
                // and setText replaces the field content with the joined string.
                this.editText.setText(this.editText.getText() + this.symbols.decimalPointSymbol.getSymbol());
                this.editText.setSelection(this.editText.getText().length());
                if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                    this.feedback.vibrate();
                    return;
                }
                return;
            case 0:
                // Case 0 ends without a return, but it is the last case, so control leaves the
                // switch either way.
                this.editText.setText(this.editText.getText() + this.symbols.listRowSymbol.getSymbol());
                this.editText.setSelection(this.editText.getText().length());
                if (AppPreferences.getBoolean(SettingKey.VIBRATE_ON_TOUCH)) {
                    this.feedback.vibrate();
                    return;
                }
        }
    }
}
