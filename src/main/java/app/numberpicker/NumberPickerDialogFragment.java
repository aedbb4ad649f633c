/*
 * Edits an integer NumberPreference in a dialog. onCreate takes the start value from the
 * preference, or from the saved bundle after recreation. onCreateDialogView builds a NumberPicker
 * bounded by the preference's minValue and maxValue. onDialogClosed writes the picked value back
 * only on OK, and only when the preference's change listener accepts it.
 */
package app.numberpicker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.aldelio.notecal.ui.thirdparty.numberpicker.NumberPreference;

/**
 * Picks the value of a NumberPreference; OK stores it.
 */
public class NumberPickerDialogFragment extends PreferenceDialogFragmentCompat {

    public NumberPicker picker;
    public int value;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the bundle first keeps the number the user had scrolled to across a rotation
        // instead of resetting it to the stored value.
        this.value = savedInstanceState == null
                ? ((NumberPreference) getPreference()).getValue()
                : savedInstanceState.getInt("NumberPickerDialogFragment.value");
    }

    @Override
    protected View onCreateDialogView(Context context) {
        NumberPreference preference = (NumberPreference) getPreference();
        this.picker = new NumberPicker(context);
        this.picker.setMinValue(preference.minValue);
        this.picker.setMaxValue(preference.maxValue);
        this.picker.setValue(this.value);
        // Without wrapping, scrolling past maxValue stops there instead of jumping to minValue.
        this.picker.setWrapSelectorWheel(false);
        return this.picker;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // picker is null until the dialog view has been built, so the last known value is saved
        // instead.
        outState.putInt("NumberPickerDialogFragment.value", this.picker != null ? this.picker.getValue() : this.value);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // Clearing focus makes the picker commit a number typed into its text field before
            // getValue reads it.
            this.picker.clearFocus();
            int newValue = this.picker.getValue();
            NumberPreference preference = (NumberPreference) getPreference();
            // A false from the change listener leaves the stored value as it was.
            if (preference.callChangeListener(newValue)) {
                preference.setValue(newValue);
            }
        }
    }
}
