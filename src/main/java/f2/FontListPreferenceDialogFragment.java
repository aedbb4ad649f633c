package f2;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.ListPreferenceDialogFragmentCompat;

import com.aldelio.notecal.ui.preference.DialogClickListener;

import app.view.p_2;

/**
 * List dialog whose rows show each font in its own typeface; the selected index lives in this
 * fragment and survives recreation through the saved state.
 */
public class FontListPreferenceDialogFragment extends ListPreferenceDialogFragmentCompat {
    public int selectedIndex;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            ListPreference listPreference = (ListPreference) getPreference();
            // On first creation the index comes from C(h0); after recreation it is read back from
            // the bundle, falling back to 0.
            this.selectedIndex = listPreference.C(listPreference.h0);
        } else {
            this.selectedIndex = bundle.getInt("FontListPreferenceDialogFragmentCompat.index", 0);
        }
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        ListPreference listPreference = (ListPreference) getPreference();
        if (positiveResult) {
            int index = this.selectedIndex;
            // A negative index writes nothing.
            if (index >= 0) {
                String value = listPreference.g0[index].toString();
                listPreference.a(value);
                listPreference.E(value);
            }
        }
    }

    @Override
    public final void onPrepareDialogBuilder(p_2 alertDialogBuilder) {
        ListPreference listPreference = (ListPreference) getPreference();
        ListPreferenceAdapter listPreferenceAdapter = new ListPreferenceAdapter(this, listPreference, 0);
        int index = this.selectedIndex;
        DialogClickListener dialogClickListener = new DialogClickListener(this, 3);
        h.l_2 alertParams = alertDialogBuilder.a;
        alertParams.p = listPreferenceAdapter;
        alertParams.q = dialogClickListener;
        alertParams.v = index;
        alertParams.u = true;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The key must match the one read in onCreate.
        bundle.putInt("FontListPreferenceDialogFragmentCompat.index", this.selectedIndex);
    }
}
