/*
 * Selects the floating-button activation method with overlay drawing allowed, starts
 * FloatingService directly, and taps its button with a down and an up event. The overlay's editor
 * must then hold the main screen's text, including a line typed after the service started. The
 * test thereby shows that the tap takes the text as it stands on the main screen at that moment.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.floating.FloatingService;
import com.aldelio.notecal.model.FloatingWidgetActivationMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** The floating button, tapped while the main screen is in front, opens the calculator on the note as typed there. */
@RunWith(RobolectricTestRunner.class)
public class FloatingButtonTest {

    @Test
    public void floatingButtonOpensTheNoteAsTypedOnTheMainScreen() {
        AppPreferences.setBoolean(SettingKey.USE_FLOATING_WIDGET, true);
        AppPreferences.setValue(SettingKey.FLOATING_ACTIVATION_METHOD, FloatingWidgetActivationMethod.FLOATING_BUTTON);
        ShadowSettings.setCanDrawOverlays(true);
        MainScreen screen = new MainScreen().type("1+2");
        // startCommand(0, 1) delivers the start intent with no flags and start id 1.
        FloatingService service = Robolectric.buildService(FloatingService.class,
                new Intent(screen.activity, FloatingService.class)).create().startCommand(0, 1).get();
        // This line is typed after the service has started, so it shows up in the overlay only if
        // the tap reads the current screen text.
        screen.type("\n7*6");

        // the main screen's text is not saved yet when the button is tapped
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point make a tap with no movement.
        service.floatingButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        service.floatingButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        View overlay = service.calculatorView;
        assertEquals("1+2\n7*6", String.valueOf(((TextView) overlay.findViewById(R.id.edit_formulas)).getText()));
    }
}
