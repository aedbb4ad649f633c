/*
 * When a row of the results dialog is clicked, inserts a reference to that row into the host
 * activity's expression and closes the dialog.
 */
package app.keypad;

import android.view.View;

import androidx.fragment.app.FragmentActivity;


import editor.ExpressionInsertListener;
import app.calc.render.GrammarDefinition;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.startup.AppPreferences;
import app.startup.SettingKey;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Only action 0 has a branch; with any other code a click does nothing.
     */
    public final int action;
    /**
     * For action 0 this must be a ResultsDialogFragment, since onClick casts it without a check.
     */
    public final Object target;
    public final int position;

    @SuppressWarnings("PatternArgumentCastMayBeRemoved")
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                final ResultsDialogFragment resultsDialogFragment = (ResultsDialogFragment)target;
                final FragmentActivity activity = resultsDialogFragment.getActivity();
                // If the host activity cannot take expressions, the click is ignored and the
                // dialog stays open.
                if (activity instanceof ExpressionInsertListener) {
                    final SettingKey grammarDefinition = SettingKey.GRAMMAR_DEFINITION;
                    // The grammar settings are parsed again on each click, so the current row
                    // symbol is used; for position 3 the inserted text is that symbol followed by
                    // 3.
                    final JsonObject settings = (JsonObject)JsonParser.parseString(AppPreferences.getString(grammarDefinition));
                    final GrammarDefinition definition = GrammarDefinition.fromSettings(settings);
                    final String expression = definition.listRowSymbol.getSymbol() + position;
                    ((ExpressionInsertListener)activity).insertExpression(expression);
                    // dismissAllowingStateLoss avoids an exception when the click arrives after
                    // the activity has saved its state.
                    resultsDialogFragment.dismissAllowingStateLoss();
                    return;
                }
                break;
            }

        }
    }

    /**
     * The arguments come in the order target, position, action.
     */
    public ActionClickListener(Object target, int position, int action) {
        this.action = action;
        this.target = target;
        this.position = position;
    }
}
