/*
 * Builds the interface settings screen from the pref_ui resource, then adjusts individual entries
 * once the XML is inflated. The advanced keypad checkbox gets a change listener, and the theme
 * selection and custom color entries get click listeners. All three use one UiPreferenceListener
 * class, told apart by the codes 0, 1 and 2. The error toast switch is shown or hidden by device
 * type. The key array and the handlePreference override answer the base fragment's hooks.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Bundle;
import android.content.SharedPreferences;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ScreenType;

import display.DisplayUtils;
import app.keypad.UiPreferenceListener;
import app.startup.SettingKey;
import app.util.CommonUtils;

public class PreferenceUiFragment extends PreferenceBaseFragment
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Static, so the seven keys are looked up from string resources once, when the class is first
   * loaded, and every instance shares them.
   */
  public static final String[] preferenceKeys = {
      CommonUtils.getString(R.string.pref_key_ui_theme),
      CommonUtils.getString(R.string.pref_key_keypad_advanced),
      CommonUtils.getString(R.string.pref_key_line_spacing_level),
      CommonUtils.getString(R.string.pref_key_text_size),
      CommonUtils.getString(R.string.pref_key_is_disable_error_toast),
      CommonUtils.getString(R.string.pref_key_keep_screen_on),
      CommonUtils.getString(R.string.pref_key_start_position_of_cursor),
  };

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    setPreferencesFromResource(R.xml.pref_ui, rootKey);

    // Called only after setPreferencesFromResource, with the resource ids of the theme, advanced
    // keypad, text size and line spacing keys.
    updateEnabledState(R.string.pref_key_ui_theme, R.string.pref_key_keypad_advanced,
        R.string.pref_key_text_size, R.string.pref_key_line_spacing_level);

    // findPreference returns null when the inflated XML has no entry for a key, so each hook below
    // is guarded and skipped instead of failing on a missing entry.
    if (findPreference(CommonUtils.getString(R.string.pref_key_keypad_advanced)) != null) {
      ((CheckBoxPreference) findPreference(CommonUtils.getString(R.string.pref_key_keypad_advanced)))
          .setOnPreferenceChangeListener(new UiPreferenceListener(this, 0));
    }

    if (findPreference(CommonUtils.getString(R.string.pref_key_select_theme)) != null) {
      Preference preference = findPreference(CommonUtils.getString(R.string.pref_key_select_theme));
      preference.setOnPreferenceClickListener(new UiPreferenceListener(this, 1));
    }

    if (findPreference(CommonUtils.getString(R.string.pref_key_custom_color)) != null) {
      Preference preference = findPreference(CommonUtils.getString(R.string.pref_key_custom_color));
      preference.setOnPreferenceClickListener(new UiPreferenceListener(this, 2));
    }

    // Only shown on larger screens that are not flagged by the application
    if (findPreference(CommonUtils.getString(R.string.pref_key_is_disable_error_toast)) != null) {
      // A phone-sized screen or a true isChromeOsArcDevice result hides the toggle. Any other case
      // sets it visible again, so the outcome depends only on the current device and not on an
      // earlier state.
      if (DisplayUtils.getScreenType(getActivity()) == ScreenType.PHONE || CalcNoteApplication.getInstance().isChromeOsArcDevice()) {
        Preference preference = findPreference(CommonUtils.getString(R.string.pref_key_is_disable_error_toast));
        preference.setVisible(false);
      } else {
        Preference preference = findPreference(CommonUtils.getString(R.string.pref_key_is_disable_error_toast));
        preference.setVisible(true);
      }
    }
  }

  @Override
  public String[] getKeys() {
    return preferenceKeys;
  }

  @Override
  public boolean handlePreference(Preference preference, SettingKey settingKey) {
    return false;
  }
}
