/*
 * Opens the list screen for one kind of user-defined item from a PreferenceExtensionFragment,
 * started with the fragment's context. Kind 0 starts UserDefinedConstantListPreferenceActivity, 1
 * the function list, 2 the action list and 3 the list list. Any other value starts
 * UserDefinedTemplateListPreferenceActivity. Every branch returns true, so the click counts as
 * handled.
 */
package app.keypad;

import android.content.Intent;

import androidx.preference.Preference;

import com.aldelio.notecal.ui.activity.UserDefinedActionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;
import com.aldelio.notecal.ui.fragment.PreferenceExtensionFragment;

public final class UserDefinedListClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Values outside 0 to 3, such as 4 or -1, all fall to the template list, so an unexpected kind
     * still opens a screen instead of throwing.
     */
    public final int kind;
    public final PreferenceExtensionFragment fragment;

    public UserDefinedListClickListener(PreferenceExtensionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (this.kind) {
            case 0:
                this.fragment.startActivity(new Intent(this.fragment.getContext(), UserDefinedConstantListPreferenceActivity.class));
                return true;
            case 1:
                this.fragment.startActivity(new Intent(this.fragment.getContext(), UserDefinedFunctionListPreferenceActivity.class));
                return true;
            case 2:
                this.fragment.startActivity(new Intent(this.fragment.getContext(), UserDefinedActionListPreferenceActivity.class));
                return true;
            case 3:
                this.fragment.startActivity(new Intent(this.fragment.getContext(), UserDefinedListListPreferenceActivity.class));
                return true;
            default:
                this.fragment.startActivity(new Intent(this.fragment.getContext(), UserDefinedTemplateListPreferenceActivity.class));
                return true;
        }
    }
}
