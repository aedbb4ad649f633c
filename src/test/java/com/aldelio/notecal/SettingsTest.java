/*
 * Drives the settings activity under Robolectric to check that its pages show their preferences
 * and that an export followed by an import restores what was exported. The computation page and
 * then the import/export page are swapped into the same container, and each is looked up only
 * after its commitNow. Settings and constants are set, exported, overwritten and then imported, so
 * that order is what the final asserts rely on.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.activity.result.ActivityResult;
import androidx.preference.PreferenceFragmentCompat;

import app.calc.SummaryType;
import app.keypad.ImportExportListener;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.model.DateFormat;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.ui.activity.PreferenceActivity;
import com.aldelio.notecal.ui.fragment.PreferenceComputationFragment;
import com.aldelio.notecal.ui.fragment.PreferenceFragment;
import com.aldelio.notecal.ui.fragment.PreferenceImportFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen, and its settings export and import. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsScreenShowsItsPreferencesAndBacksThemUp() {
        PreferenceActivity activity = Robolectric.setupActivity(PreferenceActivity.class);
        // Idling the main looper lets the activity's fragment transaction run, so the settings
        // fragment can be found by its tag on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentByTag(PreferenceFragment.FRAGMENT_TAG);
        assertNotNull(settings.findPreference(activity.getString(R.string.pkey_save_editor_results_to_history)));

        // the computation page shows a custom date format's own pattern
        AppPreferences.setValue(SettingKey.COMPUTATION_DATE_FORMAT, DateFormat.CUSTOM);
        // With the date format set to custom, the page's summary is expected to show this pattern
        // itself rather than a format name.
        AppPreferences.setString(SettingKey.COMPUTATION_DATE_FORMAT_CUSTOM, "d MMM yyyy");
        PreferenceComputationFragment computation = new PreferenceComputationFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, computation).commitNow();
        assertEquals("d MMM yyyy", String.valueOf(computation.findPreference(activity.getString(R.string.pkey_computation_date_format)).getSummary()));

        // the import/export page, as its entry on the settings screen opens it
        PreferenceImportFragment page = new PreferenceImportFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commitNow();
        AppPreferences.setValue(SettingKey.COMPUTATION_FORMAT, ResultFormat.DOT_COMMA);
        AppPreferences.setValue(SettingKey.COMPUTATION_SUMMARIZER, SummaryType.AVERAGE);
        AppPreferences.setString(SettingKey.COMPUTATION_SUBTOTAL_KEYWORD, "sum");
        UserDefinedConstantManager.save(Arrays.asList(constant("vat", "1.5"), constant("sqrt", "2")));

        // Clicking this preference writes the export file into the cache's export folder and
        // starts a chooser; the file name ends in today's date as yyyyMMdd, built the same way
        // below.
        page.findPreference(activity.getString(R.string.pkey_backup_import_clipboard)).performClick();
        File exported = new File(activity.getCacheDir(),
                "export/CalcNoteSettings-" + new SimpleDateFormat("yyyyMMdd").format(new Date()));
        assertTrue(exported.isFile());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // Each value is set to something other than what was exported, so the asserts after the
        // import can only pass if the file's values were read back.
        AppPreferences.setValue(SettingKey.COMPUTATION_FORMAT, ResultFormat.COMMA_DOT);
        AppPreferences.setValue(SettingKey.COMPUTATION_SUMMARIZER, SummaryType.TOTAL);
        AppPreferences.setString(SettingKey.COMPUTATION_SUBTOTAL_KEYWORD, "subtotal");
        UserDefinedConstantManager.save(Collections.emptyList());
        // The import is fed straight to the result listener with RESULT_OK and the exported file's
        // Uri, as if a file picker had returned it.
        new ImportExportListener(page, 0).onActivityResult(
                new ActivityResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exported))));
        assertEquals(ResultFormat.DOT_COMMA, AppPreferences.getValue(SettingKey.COMPUTATION_FORMAT));
        assertEquals(SummaryType.AVERAGE, AppPreferences.getValue(SettingKey.COMPUTATION_SUMMARIZER));
        assertEquals("sum", AppPreferences.getString(SettingKey.COMPUTATION_SUBTOTAL_KEYWORD));
        // user constants come back, except one named like a built-in function
        assertEquals(1, UserDefinedConstantManager.load().size());
        // Only "vat" with value 1.5 remains, so 1.5 times 2 gives 3.
        assertEquals("3", NoteLines.last("vat*2"));
    }

    /**
     * Builds a constant whose id is "id-" plus its name, e.g. "id-vat", so the two constants saved
     * above have distinct ids.
     */
    private static UserDefinedConstant constant(String name, String value) {
        UserDefinedConstant constant = new UserDefinedConstant().setId("id-" + name);
        constant.setName(name);
        constant.setValue(value);
        return constant;
    }
}
