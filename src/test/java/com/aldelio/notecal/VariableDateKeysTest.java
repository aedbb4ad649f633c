/*
 * Gives a visible keypad key first the select-variable action and then the date action, and checks
 * what each dialog inserts into a note whose last line is empty. The variable is picked from the
 * dialog's list by position and the date from the date picker, so the text each step leaves is
 * checked against the lines typed at the start.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.aldelio.notecal.model.ButtonActionCategory;
import com.aldelio.notecal.model.ButtonDefinition;
import com.aldelio.notecal.model.StaticButtonAction;
import com.aldelio.notecal.ui.fragment.ButtonPadFragment;
import com.aldelio.notecal.ui.view.PadButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The keypad's select-variable and date keys insert what is picked in their dialogs. */
@RunWith(RobolectricTestRunner.class)
public class VariableDateKeysTest {

    @Test
    public void variableAndDateKeysInsertWhatIsPicked() {
        // Both actions are checked to be in the command category before they are assigned to a
        // key.
        assertTrue(StaticButtonAction.filterByCategory(ButtonActionCategory.COMMAND).containsAll(java.util.Arrays.asList(
                StaticButtonAction.COMMAND_INPUT_VARIABLES, StaticButtonAction.COMMAND_INPUT_DATE_COMMENT)));
        MainScreen screen = new MainScreen().type("a = 5", "b = 7", "");
        // The keys are on no built-in keypad: a key is given each action as the keypad editor assigns it.
        PadButton key = anyKey(screen);

        key.setButtonDefinition(new ButtonDefinition(StaticButtonAction.COMMAND_INPUT_VARIABLES));
        key.performClick();
        screen.settle();
        ListView variables = dialog(screen, "SelectVariableDialog").getDialog().findViewById(R.id.list_view);
        View second = variables.getAdapter().getView(1, null, variables);
        // Position 1 is the second variable, b, which goes onto the empty third line.
        variables.performItemClick(second, 1, 1);
        screen.settle();
        assertEquals("a = 5\nb = 7\nb", screen.text(R.id.edit_formulas));

        key.setButtonDefinition(new ButtonDefinition(StaticButtonAction.COMMAND_INPUT_DATE_COMMENT));
        key.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate counts months from zero, as DatePicker does.
        picker.updateDate(2024, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.settle();
        String text = screen.text(R.id.edit_formulas);
        // The inserted text is checked only for the day, the year and a colon after the lines
        // already there, not against one exact pattern.
        assertTrue(text, text.startsWith("a = 5\nb = 7\nb") && text.contains("15") && text.contains("2024") && text.contains(":"));
    }

    private static DialogFragment dialog(MainScreen screen, String tag) {
        return (DialogFragment) screen.activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Returns the first shown primary button of the first button-pad fragment that has one; the
     * key's own action does not matter, since the test replaces it.
     */
    private static PadButton anyKey(MainScreen screen) {
        for (Fragment fragment : screen.activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ButtonPadFragment) {
                for (PadButton button : ((ButtonPadFragment) fragment).primaryButtons) {
                    if (button.isShown()) {
                        return button;
                    }
                }
            }
        }
        throw new AssertionError("no keypad key");
    }
}
