/*
 * Builds the backup settings screen. It loads the layout, attaches a handler to each backup entry
 * the layout contains, and sets up the cloud entry according to whether the Drive plugin package
 * is installed. One BackupPreferenceHandler class fills several roles, told apart by the mode
 * number passed with it. Mode 0 receives the activity launcher's results, modes 1 and 3 handle
 * clicks, and mode 2 is the source whose result reaches an observer holding the cloud entry. The
 * keys array is empty, so the base class updates entries here only when a stored setting changes.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.preference.Preference;

import app.util.CommonUtils;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import app.keypad.BackupPreferenceHandler;
import app.keypad.CloudAccountSummaryObserver;
import app.keypad.SavedFileListClickListener;
import app.startup.SettingKey;
import app.view.CloudSyncClickListener;
import helper.WindowStyler;

import com.aldelio.notecal.R;

public class PreferenceBackupFragment extends PreferenceBaseFragment {

  public static final String[] keys = new String[] {};
  /**
   * Registered in a field initializer, so it exists before the fragment is created, as AndroidX
   * requires of registerForActivityResult; results go to the handler in mode 0.
   */
  public final ActivityResultLauncher backupLauncher =
      registerForActivityResult(
          new f.StartActivityForResultBridge(), new BackupPreferenceHandler(this, 0));

  @Override
  public final String[] getKeys() {
    return keys;
  }

  @Override
  public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    this.setPreferencesFromResource(R.xml.preference_backup, rootKey);

    // An entry is looked up and wired only if the loaded layout contains it.
    if (this.findPreference(CommonUtils.getString2(R.string.pkey_backup_save_to_local)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_backup_save_to_local))
          .setOnPreferenceClickListener(new BackupPreferenceHandler(this, 1));
    }

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_backup_saved_file)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_backup_saved_file))
          .setOnPreferenceClickListener(new SavedFileListClickListener(this));
    }

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_backup_cloud)) != null) {
      Preference preference =
          this.findPreference(CommonUtils.getString2(R.string.pkey_backup_cloud));
      // The same flag picks the summary handling below and is handed to the click listener at the
      // end of this block, which is attached whether or not the plugin is present.
      boolean installed = CommonUtils.isPackageInstalled("com.aldelio.notecal.plugin.gdrive");
      if (installed) {
        BackupPreferenceHandler callable = new BackupPreferenceHandler(this, 2);
        // The handler in mode 2 is the source. It is paired first with scheduler c and flag 1,
        // then with the scheduler from a() and flag 0, and the result is delivered to an observer
        // that holds this preference.
        L5.MaybeCreateBridge source = new L5.MaybeCreateBridge(callable, 0);
        A5.DelegatingScheduler backgroundScheduler = V5.SchedulersBridge.c;
        ObjectHelper.requireNonNull(backgroundScheduler, "scheduler is null");
        L5.MaybeSchedulingBridge subscribedSource = new L5.MaybeSchedulingBridge(source, backgroundScheduler, 1);
        A5.DelegatingScheduler mainScheduler = B5.AndroidSchedulersBridge.a();
        A5.MaybeBridge observedSource = new L5.MaybeSchedulingBridge(subscribedSource, mainScheduler, 0);
        // The subscription is scoped to the fragment's lifecycle.
        k5.AutoDisposeConverter lifecycleScope = WindowStyler.lifecycleScope(getLifecycle());
        CloudAccountSummaryObserver observer = new CloudAccountSummaryObserver(preference);
        A5.CompletableSourceBridge scope = lifecycleScope.scope;
        // A NullPointerException passes through unchanged. Any other throwable goes to
        // Exceptions.throwIfFatal first and, if that returns, is rethrown as a
        // NullPointerException with the original as its cause.
        try {
          observedSource.c(new k5.AutoDisposingMaybeObserver(scope, observer));
        } catch (NullPointerException e) {
          throw e;
        } catch (Throwable e) {
          Exceptions.throwIfFatal(e);
          NullPointerException npe = new NullPointerException("subscribeActual failed");
          npe.initCause(e);
          throw npe;
        }
      } else {
        // Without the plugin nothing is subscribed, and the summary shows the not-found message
        // instead.
        preference.setSummary(preference.getContext().getString(R.string.message_cannot_found_plugin));
      }
      preference.setOnPreferenceClickListener(new CloudSyncClickListener(this, installed));
    }

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_backup_app_routine)) != null) {
      Preference preference1 =
          this.findPreference(CommonUtils.getString2(R.string.pkey_backup_app_routine));
      // The routine entry is shown only when the plugin is installed; otherwise it is hidden and
      // gets no listener.
      if (CommonUtils.isPackageInstalled("com.aldelio.notecal.plugin.gdrive")) {
        preference1.setVisible(true);
        preference1.setOnPreferenceClickListener(new BackupPreferenceHandler(this, 3));
      } else {
        preference1.setVisible(false);
      }
    }
  }

  /**
   * Returning false leaves every entry to the base class's update by preference type.
   */
  @Override
  public final boolean handlePreference(Preference preference, SettingKey settingKey) {
    return false;
  }
}
