/*
 * Shows the keypad sound preference as a single-choice list with play buttons, built by
 * ListPreferenceAdapter type 2. selectedIndex follows the same pattern as the font dialogs: the
 * current value on first creation, the bundle value after recreation, saved to the preference on a
 * positive close. A SoundPool lives from onCreate or onResume until onPause. Each onResume loads
 * every non-MUTE KeypadSound into it twice and keeps both sample ids per sound in soundIds.
 */
package f2;

import android.media.SoundPool;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.ListPreferenceDialogFragmentCompat;

import com.aldelio.notecal.model.KeypadSound;
import com.aldelio.notecal.ui.preference.DialogClickListener;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

import display.DisplayUtils;

public class SoundPreferenceDialogFragment extends ListPreferenceDialogFragmentCompat {
    public int selectedIndex;
    public SoundPool soundPool;
    public boolean initialized = true;
    /**
     * Maps each KeypadSound except MUTE to a two-element array of SoundPool sample ids; rebuilt on
     * each resume, which replaces the ids released with the old pool.
     */
    public final HashMap soundIds = new HashMap();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            ListPreference listPreference = (ListPreference) getPreference();
            this.selectedIndex = listPreference.findIndexOfValue(listPreference.getValue());
        } else {
            this.selectedIndex = bundle.getInt("SoundPreferenceDialogFragmentCompat.index", 0);
        }
        // Created here too, but onResume makes a new pool only if onPause has released this one.
        this.soundPool = DisplayUtils.createSoundPool();
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        ListPreference listPreference = (ListPreference) getPreference();
        if (positiveResult) {
            int index = this.selectedIndex;
            if (index >= 0) {
                String value = listPreference.getEntryValues()[index].toString();
                if (listPreference.callChangeListener(value)) {
                    listPreference.setValue(value);
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        SoundPool soundPool = this.soundPool;
        if (soundPool != null) {
            // Releasing frees all loaded samples, so the ids in soundIds are stale until onResume
            // reloads them into a fresh pool.
            soundPool.release();
            this.soundPool = null;
        }
    }

    @Override
    public final void onPrepareDialogBuilder(AlertDialog.Builder alertDialogBuilder) {
        ListPreference listPreference = (ListPreference) getPreference();
        ListPreferenceAdapter listPreferenceAdapter = new ListPreferenceAdapter(this, listPreference, 2);
        int index = this.selectedIndex;
        DialogClickListener dialogClickListener = new DialogClickListener(this, 5);
        alertDialogBuilder.setSingleChoiceItems(listPreferenceAdapter, index, dialogClickListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.soundPool == null) {
            this.soundPool = DisplayUtils.createSoundPool();
        }
        for (KeypadSound keypadSound : KeypadSound.values()) {
            if (keypadSound != KeypadSound.MUTE) {
                // The last argument of load is the priority; loading the same resource twice
                // yields two separate sample ids.
                this.soundIds.put(keypadSound, new int[]{this.soundPool.load(getContext(), keypadSound.getSoundResourceID(), 0), this.soundPool.load(getContext(), keypadSound.getSoundResourceID(), 0)});
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("SoundPreferenceDialogFragmentCompat.index", this.selectedIndex);
    }
}
