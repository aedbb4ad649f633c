/*
 * Lets one listener class serve three buttons of the template editor, with the action code
 * choosing the activity method: 0 hides the keyboard, 1 shows the numeric text keypad, and any
 * other value shows the alphabetic one.
 */
package app.ui;

import android.view.View;

import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;

import app.widget.ClickListener;

public final class KeypadClickListener extends ClickListener {
    public final int action;
    public final UserDefinedTemplateEditorPreferenceActivity activity;

    public KeypadClickListener(UserDefinedTemplateEditorPreferenceActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch(this.action) {
            case 0:
                this.activity.onClickHideKeyboard(v);
                break;
            case 1:
                this.activity.onClickTextKeypadNumeric(v);
                break;
            // Any action other than 0 or 1 lands here.
            default:
                this.activity.onClickTextKeypadAlpha(v);
        }

    }
}
