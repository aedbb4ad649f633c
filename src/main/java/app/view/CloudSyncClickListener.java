/*
 * Handles a tap on the backup preference by launching the plugin app, or its store listing when no
 * launch intent is available, and shows a warning when neither can start.
 */
package app.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.PreferenceBackupFragment;

import app.keypad2.Toasts;

/**
 * The cloud backup entry: opens the cloud drive plugin when it is installed, otherwise its store
 * page.
 */
public final class CloudSyncClickListener implements Preference.OnPreferenceClickListener {

    public static final String PLUGIN_PACKAGE = "com.aldelio.notecal.plugin.gdrive";

    public final PreferenceBackupFragment fragment;
    public final boolean installed;

    public CloudSyncClickListener(PreferenceBackupFragment fragment, boolean installed) {
        this.fragment = fragment;
        this.installed = installed;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = null;
        if (installed) {
            // getLaunchIntentForPackage returns null when the package is absent or has no launcher
            // entry, so a stale installed flag still falls through to the store page.
            intent = fragment.getActivity().getPackageManager().getLaunchIntentForPackage(PLUGIN_PACKAGE);
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PLUGIN_PACKAGE));
        }
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toasts.showWarningRes(fragment.getActivity(), R.string.message_cannot_found_plugin);
        }
        // Returning true marks the click as handled, even when only the warning was shown.
        return true;
    }
}
