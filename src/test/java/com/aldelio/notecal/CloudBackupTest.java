/*
 * Runs a whole cloud backup under Robolectric. It fakes a validated network, starts WorkManager
 * through the startup provider and registers the backup plug-in as another installed package with
 * an account. It then opens the backup settings screen and follows saves, a delete and the reset
 * of auto backup until each reaches the provider's files map. All steps share the one provider
 * instance and the app database, so their order matters. waitFor pumps the main looper while
 * WorkManager's threads do the work.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.startup.InitializationProvider;

import app.notes.NoteSaver;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;
import com.aldelio.notecal.model.CursorPosition;
import com.aldelio.notecal.plugin.gdrive.DriveBackupProvider;
import com.aldelio.notecal.ui.activity.PreferenceActivity;
import com.aldelio.notecal.ui.fragment.PreferenceBackupFragment;
import com.aldelio.notecal.ui.fragment.PreferenceFragment;

import database.DatabaseHelper;
import io.reactivex.Completable;
import note.db.CalculationNoteDao;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** Cloud backup through the backup plug-in's provider (the stand-in in stubs/), run by WorkManager. */
@RunWith(RobolectricTestRunner.class)
public class CloudBackupTest {

    /**
     * The plug-in's package name; the launcher component and the provider's package are both built
     * from it, so they agree.
     */
    private static final String PLUGIN = "com.aldelio.notecal.plugin.gdrive";

    @Test
    public void notesAreBackedUpOnceThePlugInHasAnAccount() {
        // a connected, validated network, which the backup jobs require
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to whatever network getActiveNetwork returns, so a check
        // on the active network sees them as validated.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), validated);
        // started as Android starts the manifest's providers: this one initializes WorkManager
        Robolectric.buildContentProvider(InitializationProvider.class).create();
        // This note is saved before the plug-in is registered, so it can only reach the provider
        // through the upload that the backup screen starts later.
        CalculationNote rent = save(CalculationNoteType.SAVED_FILE, "rent", "700");

        // the plug-in, another program: its launcher and its provider, signed in
        Application context = RuntimeEnvironment.getApplication();
        ComponentName launcher = new ComponentName(PLUGIN, PLUGIN + ".MainActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter on that component makes it resolve as the launchable activity of
        // the plug-in's package.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        ProviderInfo info = new ProviderInfo();
        info.authority = DriveBackupProvider.AUTHORITY;
        info.packageName = PLUGIN;
        // Creating the provider with this ProviderInfo registers it under its authority, so calls
        // to that authority reach this very instance and the test can read its files map.
        DriveBackupProvider drive = Robolectric.buildContentProvider(DriveBackupProvider.class).create(info).get();
        // With an account set, the backup screen is expected to show it as the cloud preference's
        // summary, which the first wait below checks.
        drive.account = "ann@example.org";

        // Settings, Backup and restore: shows the account and uploads the notes saved before
        PreferenceActivity settings = Robolectric.setupActivity(PreferenceActivity.class);
        // Idling runs the posted fragment work, so the main preference fragment is attached before
        // it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat main = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentByTag(PreferenceFragment.FRAGMENT_TAG);
        // The backup screen is found by title anywhere in the preference tree, because it may sit
        // inside a nested group. The click swaps the fragment in the container, which is why the
        // looper is idled and the new fragment is looked up by container id.
        find(main.getPreferenceScreen(), settings.getString(R.string.preference_title_backup_restore_screen)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceBackupFragment backup = (PreferenceBackupFragment)
                settings.getSupportFragmentManager().findFragmentById(R.id.container);
        Preference cloud = backup.findPreference(settings.getString(R.string.pkey_backup_cloud));
        // String.valueOf turns a null summary into "null", so the wait keeps polling instead of
        // throwing.
        waitFor(() -> "ann@example.org".equals(String.valueOf(cloud.getSummary())));
        // The provider keys its files by each note's external id.
        waitFor(() -> drive.files.containsKey(rent.getExternalId()));

        // two notes saved, a file and a draft: each reaches the plug-in by an InsertJob
        CalculationNote fuel = save(CalculationNoteType.SAVED_FILE, "fuel", "40*1.8");
        // A draft saved with no title is expected to be backed up just like a titled file.
        CalculationNote trip = save(CalculationNoteType.DRAFT, null, "120+35");
        waitFor(() -> drive.files.containsKey(fuel.getExternalId()) && drive.files.containsKey(trip.getExternalId()));
        // The formulas reach the provider unchanged, in the app_formulas column.
        assertEquals("40*1.8", drive.files.get(fuel.getExternalId()).getAsString("app_formulas"));
        assertEquals("120+35", drive.files.get(trip.getExternalId()).getAsString("app_formulas"));

        // a deleted note reaches it as a delete
        new CalculationNoteDao(DatabaseHelper.INSTANCE).deleteNote(fuel.getId());
        // The wait below reads this captured ContentValues, not a fresh lookup, so the delete flag
        // has to appear on the entry already stored for the note.
        ContentValues deleted = drive.files.get(fuel.getExternalId());
        waitFor(() -> deleted.getAsInteger("app_delete_flag") == 1);
        // The surviving note keeps flag 0, so only the deleted note was flagged.
        assertEquals(0, (int) drive.files.get(trip.getExternalId()).getAsInteger("app_delete_flag"));

        // Reset auto backup: the notes not marked yet are sent and marked, without an error
        backup.findPreference(settings.getString(R.string.pkey_backup_app_routine)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The routine preference opens a confirmation dialog, and only its positive button starts
        // the reset.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog closing is taken as the reset being done.
        waitFor(() -> !dialog.isShowing());
        // No toast means no error was reported to the user.
        assertEquals(0, ShadowToast.shownToastCount());
        // An empty findUnbackedUp result shows that every note left in the database is now marked
        // as backed up.
        assertTrue(new CalculationNoteDao(DatabaseHelper.INSTANCE).findUnbackedUp().isEmpty());
    }

    /**
     * Builds a note at the default cursor position and saves it through NoteSaver. It blocks until
     * the Completable finishes, so the caller can use the note right away.
     */
    private static CalculationNote save(CalculationNoteType type, String title, String formulas) {
        CalculationNote note = new CalculationNote(type, formulas);
        note.setTitle(title);
        note.setCursorPosition(CursorPosition.DEFAULT);
        Completable.create(new NoteSaver(note)).blockingAwait();
        return note;
    }

    /**
     * Depth-first search by title through nested groups, comparing String.valueOf of each title;
     * it returns null when nothing matches.
     */
    private static Preference find(PreferenceGroup group, String title) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference each = group.getPreference(i);
            if (title.equals(String.valueOf(each.getTitle()))) {
                return each;
            }
            if (each instanceof PreferenceGroup && find((PreferenceGroup) each, title) != null) {
                return find((PreferenceGroup) each, title);
            }
        }
        return null;
    }

    /** Runs the main looper until the background work (WorkManager's threads) has done it, up to ten seconds. */
    private static void waitFor(BooleanSupplier done) {
        // At most 100 rounds of idling the looper and sleeping 100 ms, stopping early as soon as
        // the condition holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the interruption is not lost; the loop still goes
                // on.
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs anything the background work posted during the final sleep, before the
        // condition is asserted once more.
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }
}
