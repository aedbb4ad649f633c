package fragments;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.ListPreferenceDialogFragmentCompat;

import com.aldelio.notecal.ui.preference.DialogClickListener;

/**
 * The date format list. A tapped row is recorded in selectedIndex; DialogClickListener (index 2)
 * either commits it or, for the custom entry, opens the pattern editor first.
 */
public class DateFormatPreferenceDialogFragment extends ListPreferenceDialogFragmentCompat {

    /** The DialogClickListener index that serves this dialog. */
    public static final int index = 2;

    public int selectedIndex;
    public CharSequence[] entryValues;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ListPreference listPreference = (ListPreference) getPreference();
        this.entryValues = listPreference.getEntryValues();
        if (bundle == null) {
            this.selectedIndex = listPreference.findIndexOfValue(listPreference.getValue());
        } else {
            this.selectedIndex = bundle.getInt("DateFormatPreferenceDialogFragment.index", 0);
        }
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        ListPreference listPreference = (ListPreference) getPreference();
        builder.setSingleChoiceItems(listPreference.getEntries(), this.selectedIndex, new DialogClickListener(this, index));
        // A row click commits, so there is no OK button.
        builder.setPositiveButton(null, null);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult && this.selectedIndex >= 0) {
            ListPreference listPreference = (ListPreference) getPreference();
            String value = this.entryValues[this.selectedIndex].toString();
            if (listPreference.callChangeListener(value)) {
                listPreference.setValue(value);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("DateFormatPreferenceDialogFragment.index", this.selectedIndex);
    }
}
