/*
 * Opens the decimal-places picker from the computation settings and checks that it starts at 10
 * with a maximum of 14. It then stores 2 and types 1/3 on a new main screen, where the result is
 * expected as 0.33.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;

import app.numberpicker.NumberPickerDialogFragment;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.ui.fragment.PreferenceComputationFragment;
import com.aldelio.notecal.ui.thirdparty.numberpicker.NumberPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings, Computation, Decimal places: the picker starts at the stored value, in the setting's range. */
@RunWith(RobolectricTestRunner.class)
public class NumberPreferenceTest {

    @Test
    public void decimalPlacesPickerStartsAtTheStoredValueAndChangesResults() {
        SettingsScreens settings = new SettingsScreens();
        settings.open(PreferenceComputationFragment.class);
        // The dialog is found by a tag equal to the NumberPreference class name.
        NumberPickerDialogFragment dialog = (NumberPickerDialogFragment)
                settings.click(R.string.pkey_computation_scale, NumberPreference.class);
        assertEquals(10, dialog.picker.getValue());
        assertEquals(14, dialog.picker.getMaxValue());

        dialog.picker.setValue(2);
        // Pressing OK stores the picked value as the string "2".
        SettingsScreens.clickOk(dialog);
        assertEquals("2", AppPreferences.getString(SettingKey.COMPUTATION_ACCURACY));
        assertEquals("0.33", new MainScreen().type("1/3").results()[0].trim());
    }
}
