/*
 * Runs the panel's text search with true when Enter goes down and consumes that event. All other
 * keys are passed through.
 */
package app.keypad2;

import android.view.KeyEvent;
import android.view.View;

import com.aldelio.notecal.ui.view.SearchReplacePanel;

public final class SearchEnterKeyListener implements View.OnKeyListener {

    public final SearchReplacePanel panel;

    public SearchEnterKeyListener(SearchReplacePanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the down event triggers the search, so one press searches once; the matching up is
        // not consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            this.panel.findText(true);
            return true;
        }

        return false;
    }
}
