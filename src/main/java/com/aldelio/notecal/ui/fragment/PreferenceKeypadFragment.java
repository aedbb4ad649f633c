/*
 * Builds the keypad settings screen. It disables the floating window entry on ChromeOS ARC
 * devices, opens key configuration through a listener in mode 4, and shows the manual height entry
 * only while automatic height is off. handlePreference keeps that visibility rule when the auto
 * setting changes, and adds a percent sign to the manual height summary.
 */
package com.aldelio.notecal.ui.fragment;

import app.util.CommonUtils;

import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;

public class PreferenceKeypadFragment extends PreferenceBaseFragment {

  /**
   * The auto-height key is not in this array, so it is not refreshed on resume; its branch in
   * handlePreference runs when that setting changes.
   */
  public static final String[] preferenceKeys = new String[] {
      CommonUtils.getString2(R.string.pkey_keyboard_fit_screen_size),
      CommonUtils.getString2(R.string.pkey_keyboard_height_manual),
      CommonUtils.getString2(R.string.pkey_keyboard_border_highlight_enabled),
      CommonUtils.getString2(R.string.pkey_keyboard_vibrate),
      CommonUtils.getString2(R.string.pkey_keyboard_vibrate_strength),
      CommonUtils.getString2(R.string.pkey_keypad_reverse_operator_buttons)
  };

  @Override
  public final void onCreatePreferences(Bundle bundle, String s) {
    this.setPreferencesFromResource(R.xml.preference_keypad, s);

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_open_floating_window)) != null) {
      if (CalcNoteApplication.getInstance().isChromeOsArcDevice()) {
        this.findPreference(CommonUtils.getString2(R.string.pkey_open_floating_window)).setEnabled(false);
      } else {
        this.findPreference(CommonUtils.getString2(R.string.pkey_open_floating_window)).setEnabled(true);
      }
    }

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_key_config)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_key_config))
          .setOnPreferenceClickListener(new CallbackListener(this, 4));
    }

    // At creation the rule reads the checkbox's own state, while later updates read AppPreferences
    // instead.
    if (this.findPreference(CommonUtils.getString2(R.string.pkey_keyboard_height_auto)) != null) {
      CheckBoxPreference checkBoxPreference = (CheckBoxPreference) this.findPreference(
          CommonUtils.getString2(R.string.pkey_keyboard_height_auto)
      );
      if (checkBoxPreference.isChecked()) {
        this.findPreference(CommonUtils.getString2(R.string.pkey_keyboard_height_manual)).setVisible(false);
      } else {
        this.findPreference(CommonUtils.getString2(R.string.pkey_keyboard_height_manual)).setVisible(true);
      }
    }
  }

  @Override
  public final String[] getKeys() {
    return preferenceKeys;
  }

  /**
   * Example: turning auto height on hides the manual entry, and turning it off shows it again; a
   * manual height of 75 is shown as "75%". Both keys return true, which skips the base update.
   */
  @Override
  public final boolean handlePreference(Preference preference, SettingKey settingKey) {
    if (settingKey == SettingKey.KEYBOARD_HEIGHT_AUTO) {
      if (preference instanceof CheckBoxPreference) {
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
        // The checkbox is set from storage first, so the visibility test below sees the stored
        // value.
        checkBoxPreference.setChecked(AppPreferences.getBoolean(settingKey));
        if (checkBoxPreference.isChecked()) {
          Preference preferenceManual =
              this.findPreference(CommonUtils.getString2(R.string.pkey_keyboard_height_manual));
          if (preferenceManual != null) {
            preferenceManual.setVisible(false);
          }
        } else {
          Preference preferenceManual =
              this.findPreference(CommonUtils.getString2(R.string.pkey_keyboard_height_manual));
          if (preferenceManual != null) {
            preferenceManual.setVisible(true);
          }
        }
      }
      return true;
    } else if (settingKey == SettingKey.KEYBOARD_HEIGHT_MANUAL) {
      preference.setSummary(
          AppPreferences.getInt(settingKey) + "%"
      );
      return true;
    }

    return false;
  }
}
