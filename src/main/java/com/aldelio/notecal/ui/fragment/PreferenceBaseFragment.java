/*
 * Serves as the shared base for the settings screens. While a screen is resumed, it listens to
 * both the app preferences and the excluded preferences. Each change goes to refreshPreference,
 * which first offers the entry to the subclass's handlePreference and, if that declines, updates
 * the summary or check state by preference type. onResume also refreshes every key from getKeys,
 * so values changed while paused are shown. onDisplayPreferenceDialog routes the app's own
 * preference types to their dialog fragments, and updateEnabledState lets subclasses disable
 * entries on ChromeOS ARC devices.
 */
package com.aldelio.notecal.ui.fragment;

import app.graphics.ViewHelper;

import androidx.fragment.app.DialogFragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.util.CommonUtils;
import app.math.BigDecimalUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.ui.preference.ConfirmableListPreference;
import com.aldelio.notecal.ui.preference.DateFormatListPreference;
import com.aldelio.notecal.ui.preference.FontListPreference;
import com.aldelio.notecal.ui.preference.FontSizePreference;
import com.aldelio.notecal.ui.preference.ImagePreference;
import com.aldelio.notecal.ui.preference.ImagePreferenceDialogFragmentCompat;
import com.aldelio.notecal.ui.preference.SoundPreference;
import com.aldelio.notecal.ui.preference.ValidatableEditTextPreference;
import com.aldelio.notecal.ui.thirdparty.colorpicker.ColorPreference;
import com.aldelio.notecal.ui.thirdparty.numberpicker.NumberPreference;

import f2.EditTextPreferenceDialogFragment;
import f2.ConfirmableListPreferenceDialogFragment;
import f2.DateFormatListPreferenceDialogFragment;
import f2.FontListPreferenceDialogFragment;
import f2.FontSizePreferenceDialogFragment;
import f2.SoundPreferenceDialogFragment;

import app.colorpicker.ColorPickerDialogFragment;
import app.numberpicker.NumberPickerDialogFragment;

public abstract class PreferenceBaseFragment
    extends PreferenceFragmentCompat
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Unregistering here pairs with the registration in onResume, so the screen receives changes
   * only while it is resumed.
   */
  @Override
  public final void onPause() {
    super.onPause();
    AppPreferences.getAppPreferences().unregisterOnSharedPreferenceChangeListener(this);
    AppPreferences.getExcludedPreferences().unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Registration comes first and the refresh follows, which catches up on any change made while
    // the screen was paused.
    AppPreferences.getAppPreferences().registerOnSharedPreferenceChangeListener(this);
    AppPreferences.getExcludedPreferences().registerOnSharedPreferenceChangeListener(this);

    // An empty getKeys array, as several subclasses return, skips this refresh entirely.
    for (String key : this.getKeys()) {
      this.refreshPreference(key);
    }
  }

  @Override
  public final void onDisplayPreferenceDialog(Preference preference) {
    // dialogFragment stays null for any type not listed below, which sends that preference to the
    // default dialog at the end.
    DialogFragment dialogFragment = null;
    String TAG = null;
    int target = -1;

    // Each branch passes the preference key under "key" and sets a request code for
    // setTargetFragment; codes 2 and 5 are not used. The first matching instanceof wins, so a
    // listed type that extends another listed type must be checked before it.
    if (preference instanceof ColorPreference) {
      dialogFragment = new ColorPickerDialogFragment();

      final String key = preference.getKey();
      Bundle bundle = new Bundle(1);
      bundle.putString("key", key);
      dialogFragment.setArguments(bundle);
      target = 0;

      TAG = ColorPreference.class.getName();
    } else if (preference instanceof NumberPreference) {
      dialogFragment = new NumberPickerDialogFragment();

      final String key = preference.getKey();
      Bundle bundle = new Bundle(1);
      bundle.putString("key", key);
      dialogFragment.setArguments(bundle);
      target = 1;

      TAG = NumberPreference.class.getName();
    } else if (preference instanceof ConfirmableListPreference) {
      dialogFragment = new ConfirmableListPreferenceDialogFragment();

      final String key = preference.getKey();
      Bundle bundle = new Bundle(1);
      bundle.putString("key", key);
      dialogFragment.setArguments(bundle);
      target = 3;

      TAG = ConfirmableListPreference.class.getName();
    } else if (preference instanceof ValidatableEditTextPreference) {
      dialogFragment = new EditTextPreferenceDialogFragment();

      final String key = preference.getKey();
      Bundle bundle = new Bundle(1);
      bundle.putString("key", key);
      dialogFragment.setArguments(bundle);
      target = 4;

      TAG = ValidatableEditTextPreference.class.getName();
    } else if (preference instanceof DateFormatListPreference) {
      dialogFragment = new DateFormatListPreferenceDialogFragment();

      final String key = preference.getKey();
      Bundle bundle = new Bundle(1);
      bundle.putString("key", key);
      dialogFragment.setArguments(bundle);
      target = 6;

      TAG = DateFormatListPreference.class.getName();
    } else if (preference instanceof FontListPreference) {
      dialogFragment = new FontListPreferenceDialogFragment();

      final String key = preference.getKey();
      Bundle bundle = new Bundle(1);
      bundle.putString("key", key);
      dialogFragment.setArguments(bundle);
      target = 7;

      TAG = FontListPreference.class.getName();
    } else if (preference instanceof FontSizePreference) {
      dialogFragment = new FontSizePreferenceDialogFragment();

      final String key = preference.getKey();
      Bundle bundle = new Bundle(1);
      bundle.putString("key", key);
      dialogFragment.setArguments(bundle);
      target = 8;

      TAG = FontSizePreference.class.getName();
    } else if (preference instanceof SoundPreference) {
      dialogFragment = new SoundPreferenceDialogFragment();

      final String key = preference.getKey();
      Bundle bundle = new Bundle(1);
      bundle.putString("key", key);
      dialogFragment.setArguments(bundle);
      target = 9;

      TAG = SoundPreference.class.getName();
    } else if (preference instanceof ImagePreference) {
      dialogFragment = new ImagePreferenceDialogFragmentCompat();

      final String key = preference.getKey();
      Bundle bundle = new Bundle(1);
      bundle.putString("key", key);
      dialogFragment.setArguments(bundle);
      target = 10;

      TAG = ImagePreference.class.getName();
    }

    // setTargetFragment lets the dialog reach this fragment with its request code, and the tag is
    // the preference's class name.
    if (dialogFragment != null) {
      dialogFragment.setTargetFragment(this, target);
      BigDecimalUtils.showDialogFragment(
          this.getParentFragmentManager(), dialogFragment, TAG);
    } else {
      super.onDisplayPreferenceDialog(preference);
    }
  }

  /**
   * Example: a key SettingKey knows, or an unknown one such as "IABTCF_gdprApplies", goes on to
   * refreshPreference. A null or empty key, or any other unknown key, is recorded as a
   * WarningException and ignored.
   */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
    SettingKey settingKey = SettingKey.fromKey(s);

    // Keys outside SettingKey, other than IABTCF_ consent keys, are unexpected.
    if (
        settingKey == null
            && (TextUtils.isEmpty(s) || !s.startsWith("IABTCF_"))
    ) {
      ViewHelper.recordException2(
          new WarningException("Unexpected shared preferences key=" + s)
      );
      return;
    }

    this.refreshPreference(s);
  }

  /**
   * Called for each key on resume and on every accepted change; a key with no preference on this
   * screen is skipped. Any exception thrown inside is recorded as a WarningException rather than
   * propagated, so one bad stored value does not break the screen.
   */
  public final void refreshPreference(String key) {
    try {
      SettingKey settingKey = SettingKey.fromKey(key);

      Preference preference = this.findPreference(key);
      if (preference != null) {
        // true means the subclass has already set what it needs, so the generic update below is
        // skipped.
        if (this.handlePreference(preference, settingKey)) {
          return;
        }

        if (preference instanceof ListPreference) {
          // The summary shows the entry label for the stored value. If the value is not among the
          // entry values, findIndexOfValue returns -1, the array access throws, and the catch
          // below records it.
          String value = AppPreferences.getString(settingKey);
          ListPreference listPreference = (ListPreference) preference;
          preference.setSummary(
              listPreference.getEntries()[listPreference.findIndexOfValue(value)]
          );
        } else if (preference instanceof CheckBoxPreference) {
          CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
          checkBoxPreference.setChecked(AppPreferences.getBoolean(settingKey));
        } else if (preference instanceof NumberPreference) {
          preference.setSummary(
              String.valueOf(AppPreferences.getInt(settingKey))
          );
        } else if (preference instanceof EditTextPreference) {
          String value = AppPreferences.getString(settingKey);
          preference.setSummary(value);
        } else {
          // Toggles a trailing space so that the summary changes and the view is redrawn.
          CharSequence newSummary = " ";
          if (preference.getSummary() != null) {
            if (preference.getSummary().toString().endsWith(" ")) {
              newSummary = preference.getSummary().toString().trim();
            } else {
              newSummary = preference.getSummary() + " ";
            }
          }
          if (!TextUtils.equals(newSummary, preference.getSummary())) {
            preference.setSummary(newSummary);
          }
        }
      }
    } catch (Exception e) {
      ViewHelper.recordException2(
          new WarningException("error PreferenceFragment#refreshPreferenceView", e));
    }
  }

  /**
   * On a ChromeOS ARC device each preference named by resIds is disabled, and elsewhere it is
   * enabled. Missing preferences and an empty argument list change nothing.
   */
  public final void updateEnabledState(int... resIds) {
    boolean chromeOs = CalcNoteApplication.getInstance().isChromeOsArcDevice();

    for (int resId : resIds) {
      Preference preference = this.findPreference(CommonUtils.getString2(resId));
      if (preference != null) {
        preference.setEnabled(!chromeOs);
      }
    }
  }

  /**
   * Returns the keys onResume refreshes; an empty array is allowed.
   */
  public abstract String[] getKeys();

  /**
   * Return true when the preference is fully updated here, or false to let refreshPreference apply
   * its update by type. settingKey is null for keys outside SettingKey.
   */
  public abstract boolean handlePreference(
      Preference preference, SettingKey settingKey
  );
}
