package com.aldelio.notecal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;

import com.aldelio.notecal.ui.activity.PreferenceActivity;

import org.robolectric.Robolectric;

/** Test helper: opens a settings screen from the settings page that lists it, and taps toolbar items. */
final class SettingsScreens {

    private SettingsScreens() {
    }

    /** Shows the settings page, taps its entry with the given key and returns the screen that entry starts. */
    static Activity open(PreferenceFragmentCompat page, int key) {
        PreferenceActivity settings = Robolectric.setupActivity(PreferenceActivity.class);
        settings.getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commitNow();
        page.findPreference(settings.getString(key)).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        try {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the toolbar item with the title, by the id that the screen's own menu gives it. */
    static void tapToolbar(Activity activity, int title) {
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (activity.getString(title).contentEquals(menu.getItem(i).getTitle())) {
                shadowOf(activity).clickMenuItem(menu.getItem(i).getItemId());
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("the toolbar has no " + activity.getString(title));
    }
}
