package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's version: the first launch records it, a newer one than the stored last version shows the changelog once; Settings shows it. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    @Test
    public void aNewVersionShowsTheChangelogOnce() {
        // the first launch only records the version
        assertNull(new MainScreen().activity.getSupportFragmentManager().findFragmentByTag("ChangelogDialog"));
        assertEquals(1103, AppPreferences.getInt(SettingKey.LAST_LAUNCHED_VERSION));
        AppPreferences.setInt(SettingKey.LAST_LAUNCHED_VERSION, 1100);
        assertNotNull(new MainScreen().activity.getSupportFragmentManager().findFragmentByTag("ChangelogDialog"));
        assertNull(new MainScreen().activity.getSupportFragmentManager().findFragmentByTag("ChangelogDialog"));

        SettingsScreens settings = new SettingsScreens();
        String version = String.valueOf(settings.shown().findPreference(
                settings.activity.getString(R.string.pkey_app_version_info)).getSummary());
        assertTrue(version, version.startsWith("1.1.3.1103."));
    }
}
