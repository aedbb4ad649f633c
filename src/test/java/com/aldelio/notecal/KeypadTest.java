/*
 * Presses keypad keys on the main screen by finding the PadButton bound to each action and
 * clicking it. It then checks the formula text, with spaces removed, and the first line's result.
 * Backspace followed by 8 shows that a key can replace the last digit and the result follows.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import androidx.fragment.app.Fragment;

import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.StaticButtonAction;
import com.aldelio.notecal.ui.fragment.ButtonPadFragment;
import com.aldelio.notecal.ui.view.PadButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's keypad: its keys edit the note and the line's result follows. */
@RunWith(RobolectricTestRunner.class)
public class KeypadTest {

    @Test
    public void keysEditTheLineAndItsResultFollows() {
        MainScreen screen = new MainScreen();
        press(screen, StaticButtonAction.NUMERIC_7, StaticButtonAction.OPERATOR_MULTIPLY, StaticButtonAction.NUMERIC_6);
        // Spaces are stripped, so the check does not depend on how the keys space out operators.
        assertEquals("7*6", screen.text(R.id.edit_formulas).replace(" ", ""));
        // 7*6 gives 42; after backspace and 8, 7*8 gives 56.
        assertEquals("42", screen.results()[0].trim());

        press(screen, StaticButtonAction.COMMAND_BACKSPACE, StaticButtonAction.NUMERIC_8);
        assertEquals("7*8", screen.text(R.id.edit_formulas).replace(" ", ""));
        assertEquals("56", screen.results()[0].trim());
    }

    /** Clicks the keypad key of each action, as a tap on the key does. */
    private static void press(MainScreen screen, ButtonAction... actions) {
        for (ButtonAction action : actions) {
            key(screen, action).performClick();
        }
        // One settle after all the clicks of a call, before the text or result is read.
        screen.settle();
    }

    /**
     * Searches the primary and secondary buttons of every ButtonPadFragment. It returns the first
     * button whose main action matches and that isShown, which requires the button and all its
     * ancestors to be visible. A key on a hidden pad is skipped, and the failure message lists
     * every action seen.
     */
    private static PadButton key(MainScreen screen, ButtonAction action) {
        StringBuilder seen = new StringBuilder();
        for (Fragment fragment : screen.activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ButtonPadFragment) {
                ButtonPadFragment pad = (ButtonPadFragment) fragment;
                for (PadButton[] buttons : new PadButton[][] {pad.primaryButtons, pad.secondaryButtons}) {
                    for (PadButton button : buttons) {
                        if (button.mainAction == action && button.isShown()) {
                            return button;
                        }
                        seen.append(button.mainAction).append(' ');
                    }
                }
            }
        }
        fail("no keypad key for " + action + "; keys: " + seen);
        // Not reached, since fail throws; the return only satisfies the compiler.
        return null;
    }
}
