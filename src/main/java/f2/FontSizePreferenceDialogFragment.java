/*
 * Shows a font size list preference as a single-choice dialog in which ListPreferenceAdapter type
 * 1 renders each entry at the text size its value names. selectedIndex holds the chosen row. It is
 * taken from the preference's current value on first creation and restored from the bundle after
 * recreation. It is handed to the single-choice list with a DialogClickListener in mode 4 and
 * written back as the preference value on a positive close.
 */
package f2;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.ListPreferenceDialogFragmentCompat;

import com.aldelio.notecal.ui.preference.DialogClickListener;

import androidx.appcompat.app.AlertDialog;

public class FontSizePreferenceDialogFragment extends ListPreferenceDialogFragmentCompat {
    public int selectedIndex;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            ListPreference listPreference = (ListPreference) getPreference();
            this.selectedIndex = listPreference.findIndexOfValue(listPreference.getValue());
        } else {
            // The fallback 0 applies only if the key is absent, since onSaveInstanceState always
            // writes it.
            this.selectedIndex = bundle.getInt("FontSizePreferenceDialogFragmentCompat.index", 0);
        }
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        ListPreference listPreference = (ListPreference) getPreference();
        if (positiveResult) {
            int index = this.selectedIndex;
            if (index >= 0) {
                // callChangeListener lets a registered listener reject the value before setValue
                // persists it.
                String value = listPreference.getEntryValues()[index].toString();
                if (listPreference.callChangeListener(value)) {
                    listPreference.setValue(value);
                }
            }
        }
    }

    @Override
    public final void onPrepareDialogBuilder(AlertDialog.Builder alertDialogBuilder) {
        ListPreference listPreference = (ListPreference) getPreference();
        ListPreferenceAdapter listPreferenceAdapter = new ListPreferenceAdapter(this, listPreference, 1);
        int index = this.selectedIndex;
        DialogClickListener dialogClickListener = new DialogClickListener(this, 4);
        alertDialogBuilder.setSingleChoiceItems(listPreferenceAdapter, index, dialogClickListener);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("FontSizePreferenceDialogFragmentCompat.index", this.selectedIndex);
    }
}
