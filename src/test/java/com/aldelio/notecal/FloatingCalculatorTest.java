/*
 * Opens the floating calculator the way its shortcut does. The launcher activity must finish and
 * start FloatingService, and the test delivers that start intent to a service built by
 * Robolectric. Characters are then appended to the overlay's editor one at a time, and the main
 * looper is advanced until the results column is filled.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.floating.FloatingService;
import com.aldelio.notecal.model.FloatingWidgetActivationMethod;
import com.aldelio.notecal.ui.activity.FloatingWidgetLauncherActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** The floating calculator, started from its shortcut: a typed line shows its result in the overlay. */
@RunWith(RobolectricTestRunner.class)
public class FloatingCalculatorTest {

    @Test
    public void shortcutOpensTheOverlayThatCalculatesTypedLines() throws Exception {
        AppPreferences.setBoolean(SettingKey.USE_FLOATING_WIDGET, true);
        AppPreferences.setValue(SettingKey.FLOATING_ACTIVATION_METHOD, FloatingWidgetActivationMethod.SHORTCUT);
        ShadowSettings.setCanDrawOverlays(true);

        Activity launcher = Robolectric.setupActivity(FloatingWidgetLauncherActivity.class);
        // The launcher shows nothing itself and finishes once it has started the service.
        assertTrue(launcher.isFinishing());
        // Robolectric records started services instead of running them, so the test takes the
        // intent and builds the service itself.
        Intent start = shadowOf(launcher.getApplication()).getNextStartedService();
        assertEquals(FloatingService.class.getName(), start.getComponent().getClassName());
        FloatingService service = Robolectric.buildService(FloatingService.class, start).create().startCommand(0, 1).get();

        View overlay = service.calculatorView;
        // Being attached to a window shows that the overlay view was actually added, not just
        // inflated.
        assertTrue(overlay.isAttachedToWindow());
        TextView editor = overlay.findViewById(R.id.edit_formulas);
        // One append per character, as typing would, so the text listeners fire for each change.
        for (char c : "12*3\n100/8".toCharArray()) {
            editor.append(String.valueOf(c));
        }
        // Ten rounds of 500 ms of looper time, about 5 s in all, each with a short real sleep.
        // This gives delayed and background evaluation time to post its results.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        // A limit of -1 keeps trailing empty strings, so each result stays at the index of its
        // note line.
        String[] results = String.valueOf(((TextView) overlay.findViewById(R.id.text_results)).getText()).split("\n", -1);
        // 12*3 is 36 and 100/8 is 12.5.
        assertEquals("36", results[0].trim());
        assertEquals("12.5", results[1].trim());
    }
}
