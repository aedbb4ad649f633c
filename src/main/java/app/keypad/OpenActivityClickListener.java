/*
 * Opens one of two preference screens from a PreferenceComputationFragment. Kind 0 starts
 * ResultsDialogItemListPreferenceActivity, and any other kind starts GrammarPreferenceActivity,
 * each with the fragment's context.
 */
package app.keypad;

import android.content.Intent;

import androidx.preference.Preference;

import com.aldelio.notecal.ui.activity.GrammarPreferenceActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;
import com.aldelio.notecal.ui.fragment.PreferenceComputationFragment;

public final class OpenActivityClickListener implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final PreferenceComputationFragment fragment;

    public OpenActivityClickListener(PreferenceComputationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (this.kind) {
            case 0:
                this.fragment.startActivity(new Intent(this.fragment.getContext(), ResultsDialogItemListPreferenceActivity.class));
                return true;
            // Every value other than 0 reaches this branch, not just 1, and both branches return
            // true to mark the click as handled.
            default:
                this.fragment.startActivity(new Intent(this.fragment.getContext(), GrammarPreferenceActivity.class));
                return true;
        }
    }
}
