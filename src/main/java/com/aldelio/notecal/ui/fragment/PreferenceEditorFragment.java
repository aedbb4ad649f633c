/*
 * Builds the editor settings screen. It refreshes five keys on resume, leaves all of them to the
 * base class's update by type, and enables the line-number option only on Android 9 (API 28, P)
 * and later.
 */
package com.aldelio.notecal.ui.fragment;

import app.util.CommonUtils;

import android.os.Build;
import android.os.Bundle;

import androidx.preference.Preference;

import app.startup.SettingKey;

import com.aldelio.notecal.R;

public class PreferenceEditorFragment extends PreferenceBaseFragment {

  public static final String[] preferenceKeys = new String[] {
      CommonUtils.getString2(R.string.pkey_editor_use_calculator),
      CommonUtils.getString2(R.string.pkey_auto_coerce_to_big_decimal),
      CommonUtils.getString2(R.string.pkey_insert_comma_after_every_3_digits),
      CommonUtils.getString2(R.string.pkey_editor_date_format),
      CommonUtils.getString2(R.string.pkey_editor_font_show_line_number)
  };

  @Override
  public final void onCreatePreferences(Bundle bundle, String s) {
    this.setPreferencesFromResource(R.xml.preference_editor, s);
    // Below P the line-number entry stays in the list but cannot be changed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_editor_font_show_line_number)).setEnabled(true);
    } else {
      this.findPreference(CommonUtils.getString2(R.string.pkey_editor_font_show_line_number)).setEnabled(false);
    }
  }

  @Override
  public final String[] getKeys() {
    return preferenceKeys;
  }

  /**
   * Returning false applies the base class's generic update to each key.
   */
  @Override
  public final boolean handlePreference(Preference preference, SettingKey settingKey) {
    return false;
  }
}
