package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import app.menu.MainMenuAction;

import com.aldelio.notecal.ui.activity.PreferenceActivity;

import org.robolectric.Robolectric;

/** Test helper: opens the settings screens as a user does, from the main screen's Settings item. */
final class SettingsScreens {

    final PreferenceActivity activity;

    SettingsScreens() {
        MainScreen main = new MainScreen();
        shadowOf(main.activity).clickMenuItem(MainMenuAction.SETTINGS.getId());
        activity = Robolectric.buildActivity(PreferenceActivity.class,
                shadowOf(main.activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    PreferenceFragmentCompat shown() {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks the root screen's entry that opens the given screen. */
    PreferenceFragmentCompat open(Class<?> screen) {
        PreferenceGroup category = (PreferenceGroup) shown().getPreferenceScreen().getPreference(0);
        for (int i = 0; i < category.getPreferenceCount(); i++) {
            Preference entry = category.getPreference(i);
            if (screen.getName().equals(entry.getFragment())) {
                entry.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen, shown().getClass());
        return shown();
    }

    /** Clicks a preference of the shown screen and returns the dialog it opens, found by its tag. */
    DialogFragment click(int key, Class<?> dialogTag) {
        shown().findPreference(activity.getString(key)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogTag.getName());
    }

    /** Clicks a preference of the shown screen and returns the screen that it starts. */
    Activity start(int key) {
        shown().findPreference(activity.getString(key)).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        try {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void clickOk(DialogFragment dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
