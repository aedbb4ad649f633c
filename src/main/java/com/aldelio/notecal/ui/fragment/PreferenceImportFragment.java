/*
 * Builds the import settings screen. The local and clipboard entries get ImportExportListener in
 * modes 1 and 2, while mode 0 receives the results of importLauncher. It refreshes no keys on
 * resume.
 */
package com.aldelio.notecal.ui.fragment;

import app.util.CommonUtils;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.preference.Preference;

import app.keypad.ImportExportListener;
import app.startup.SettingKey;

import com.aldelio.notecal.R;

public class PreferenceImportFragment extends PreferenceBaseFragment {

  /**
   * Registered in a field initializer so it exists before the fragment is created, as AndroidX
   * requires of registerForActivityResult.
   */
  public final ActivityResultLauncher importLauncher = this.registerForActivityResult(
      new f.StartActivityForResultBridge(), new ImportExportListener(this, 0));
  public static final String[] keys = new String[] {};

  @Override
  public final String[] getKeys() {
    return keys;
  }

  @Override
  public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    this.setPreferencesFromResource(R.xml.preference_import, rootKey);

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_backup_import_local)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_backup_import_local))
          .setOnPreferenceClickListener(new ImportExportListener(this, 1));
    }

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_backup_import_clipboard)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_backup_import_clipboard))
          .setOnPreferenceClickListener(new ImportExportListener(this, 2));
    }
  }

  /**
   * Returning false leaves any change to the base class's update by type.
   */
  @Override
  public final boolean handlePreference(Preference preference, SettingKey settingKey) {
    return false;
  }
}
