/*
 * Opens the computation settings page and the tax-rate preference's edit dialog, and checks that
 * text that is not a number is refused while a number is stored and shown. The dialog's field is
 * expected to take decimal numbers only, and OK is pressed through SettingsScreens.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.ui.fragment.PreferenceComputationFragment;
import com.aldelio.notecal.ui.preference.ValidatableEditTextPreference;

import f2.EditTextPreferenceDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings, Computation, Tax rate: OK refuses text that is no number and keeps the dialog open. */
@RunWith(RobolectricTestRunner.class)
public class TaxRateTest {

    @Test
    public void taxRateRefusesTextThatIsNoNumber() {
        SettingsScreens settings = new SettingsScreens();
        settings.open(PreferenceComputationFragment.class);
        EditTextPreferenceDialogFragment dialog = (EditTextPreferenceDialogFragment)
                settings.click(R.string.pkey_tax_rate, ValidatableEditTextPreference.class);
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, dialog.editText.getInputType());
        // The stored rate is kept so the refused input can be shown to leave it unchanged.
        String before = AppPreferences.getString(SettingKey.TAX_RATE);

        dialog.editText.setText("abc");
        SettingsScreens.clickOk(dialog);
        assertTrue(dialog.getDialog().isShowing());
        assertNotNull(dialog.editText.getError());
        assertEquals(before, AppPreferences.getString(SettingKey.TAX_RATE));

        dialog.editText.setText("8");
        SettingsScreens.clickOk(dialog);
        // After an accepted OK the dialog is dismissed, so getDialog() returns null.
        assertNull(dialog.getDialog());
        assertEquals("8", AppPreferences.getString(SettingKey.TAX_RATE));
        // The summary adds a percent sign to the stored value: "8" shows as "8%".
        assertEquals("8%", String.valueOf(settings.shown().findPreference(settings.activity.getString(R.string.pkey_tax_rate)).getSummary()));
    }
}
