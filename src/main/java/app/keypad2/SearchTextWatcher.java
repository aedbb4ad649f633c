/*
 * Keeps the search panel's button states in step with its text field: after every edit the panel
 * rechecks which buttons are enabled. The before and during callbacks do nothing.
 */
package app.keypad2;

import android.text.Editable;
import android.text.TextWatcher;

import com.aldelio.notecal.ui.view.SearchReplacePanel;

public final class SearchTextWatcher implements TextWatcher {

    public final SearchReplacePanel panel;

    public SearchTextWatcher(SearchReplacePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.panel.updateButtonsEnabled();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
        // Do nothing
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
        // Do nothing
    }
}
