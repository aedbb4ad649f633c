/*
 * Opens the grammar screen from the computation settings and picks an argument separator that
 * clashes, then one that does not, saving each time from the toolbar. The screen stays open with
 * an error for the clash and finishes for the valid choice, so saving checks the grammar before it
 * applies it. A note typed afterwards shows that the main screen reads lines with the saved
 * separator.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import app.calc.render.SeparatorSymbol;
import app.keypad2.ArgumentCountSpinner;

import com.aldelio.notecal.ui.activity.GrammarPreferenceActivity;
import com.aldelio.notecal.ui.fragment.PreferenceComputationFragment;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A grammar chosen on the grammar screen and saved from the toolbar is the one notes are read with. */
@RunWith(RobolectricTestRunner.class)
public class GrammarSaveTest {

    @Test
    public void grammarSavedFromTheToolbarIsUsedInANote() {
        SettingsScreens settings = new SettingsScreens();
        settings.open(PreferenceComputationFragment.class);
        // The preference with this key starts an activity, which the next line checks is the
        // grammar screen.
        Activity grammar = settings.start(R.string.pkey_unit_conversion);
        assertTrue(grammar instanceof GrammarPreferenceActivity);
        ArgumentCountSpinner argumentSeparator = grammar.findViewById(R.id.spinnerArgumentSeparator);

        // the colon already starts a comment: the screen shows the clash and stays open
        pick(argumentSeparator, SeparatorSymbol.COLON);
        SettingsScreens.tapToolbar(grammar, R.string.action_save);
        // A refused save leaves the screen open.
        assertFalse(grammar.isFinishing());
        // The error is set on the field's TextInputLayout, not on the spinner.
        assertNotNull(((TextInputLayout) grammar.findViewById(R.id.textInputArgumentSeparator)).getError());

        pick(argumentSeparator, SeparatorSymbol.SHARP);
        SettingsScreens.tapToolbar(grammar, R.string.action_save);
        assertTrue(grammar.isFinishing());

        // With # as the separator, max(2# 7) reads as max of 2 and 7, which gives 7.
        MainScreen screen = new MainScreen().type("max(2# 7)");
        assertEquals("7", screen.results()[0].trim());
    }

    /** Opens the field's drop-down list and taps the symbol's row. */
    private static void pick(ArgumentCountSpinner field, SeparatorSymbol symbol) {
        field.showDropDown();
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i) == symbol) {
                rows.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("the list has no " + symbol);
    }
}
