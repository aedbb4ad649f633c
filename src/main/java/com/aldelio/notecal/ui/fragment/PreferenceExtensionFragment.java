/*
 * Builds the extension settings screen for user-defined lists. It loads the layout, disables the
 * main list entry on ChromeOS ARC devices, and wires five entries to one
 * UserDefinedListClickListener class with modes 0 to 4. It refreshes no keys on resume, and
 * handlePreference leaves all updates to the base class.
 */
package com.aldelio.notecal.ui.fragment;

import app.util.CommonUtils;

import android.os.Bundle;

import androidx.preference.Preference;

import app.keypad.UserDefinedListClickListener;
import app.startup.SettingKey;

import com.aldelio.notecal.R;

public class PreferenceExtensionFragment extends PreferenceBaseFragment {

  public static final String[] preferenceKeys = new String[] {};

  @Override
  public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    this.setPreferencesFromResource(R.xml.preference_extension, rootKey);

    // This runs before the listeners are attached, so on ChromeOS ARC the list entry is disabled
    // yet still receives its click listener below.
    this.updateEnabledState(R.string.pkey_user_defined_list);

    // Each entry gets its listener only when the layout contains it, and the mode number picks the
    // action.
    if (this.findPreference(CommonUtils.getString2(R.string.pkey_user_defined_list_editor)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_user_defined_list_editor))
          .setOnPreferenceClickListener(new UserDefinedListClickListener(this, 0));
    }

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_user_defined_list_import)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_user_defined_list_import))
          .setOnPreferenceClickListener(new UserDefinedListClickListener(this, 1));
    }

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_user_defined_list)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_user_defined_list))
          .setOnPreferenceClickListener(new UserDefinedListClickListener(this, 2));
    }

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_user_defined_list_defintions_editor)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_user_defined_list_defintions_editor))
          .setOnPreferenceClickListener(new UserDefinedListClickListener(this, 3));
    }

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_user_defined_list_defintions_import)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_user_defined_list_defintions_import))
          .setOnPreferenceClickListener(new UserDefinedListClickListener(this, 4));
    }
  }

  @Override
  public final String[] getKeys() {
    return preferenceKeys;
  }

  @Override
  public final boolean handlePreference(Preference preference, SettingKey settingKey) {
    return false;
  }
}
