/*
 * Sets up the computation settings screen and keeps its summaries in step with the stored values.
 * The two scale entries are enabled according to the calculation mode, both when the screen is
 * built and whenever that mode changes. The tax rate entry is given this fragment as its callback,
 * and validate rejects text that does not parse as a number. handlePreference formats the date
 * format, result alignment and tax rate summaries itself and leaves the other keys to the base
 * class.
 */
package com.aldelio.notecal.ui.fragment;

import app.util.CommonUtils;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.keypad.OpenActivityClickListener;
import app.calc.render.NumberType;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.DateFormat;
import com.aldelio.notecal.ui.preference.DateFormatListPreference;
import com.aldelio.notecal.ui.preference.ValidatableEditTextPreference;

import app.preference.DialogCallback;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class PreferenceComputationFragment
    extends PreferenceBaseFragment
    implements DialogCallback, SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * These are the keys refreshed on every resume. The array is built with CommonUtils.getString2
   * once, when the class is first initialized, not per instance.
   */
  public static final String[] preferenceKeys = new String[] {
      CommonUtils.getString2(R.string.pkey_computation_angle_unit),
      CommonUtils.getString2(R.string.pkey_computation_scale),
      CommonUtils.getString2(R.string.pkey_computation_scale_for_big_decimal),
      CommonUtils.getString2(R.string.pkey_computation_big_number),
      CommonUtils.getString2(R.string.pkey_computation_time_format),
      CommonUtils.getString2(R.string.pkey_computation_date_format),
      CommonUtils.getString2(R.string.pkey_computation_date_format_custom),
      CommonUtils.getString2(R.string.pkey_computation_date_format_regional),
      CommonUtils.getString2(R.string.pkey_computation_format_template),
      CommonUtils.getString2(R.string.pkey_computation_format_result),
      CommonUtils.getString2(R.string.pkey_computation_format_dynamic),
      CommonUtils.getString2(R.string.pkey_tax_rate),
      CommonUtils.getString2(R.string.pkey_computation_result_alignment),
      CommonUtils.getString2(R.string.pkey_computation_format_with_group)
  };

  @Override
  public final void onCreatePreferences(Bundle bundle, String s) {
    this.setPreferencesFromResource(R.xml.preference_computation, s);

    // The unit and conversion entries open activities through one listener class, told apart by
    // modes 0 and 1.
    if (this.findPreference(CommonUtils.getString2(R.string.pkey_computation_units)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_computation_units))
          .setOnPreferenceClickListener(new OpenActivityClickListener(this, 0));
    }

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_unit_conversion)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_unit_conversion))
          .setOnPreferenceClickListener(new OpenActivityClickListener(this, 1));
    }

    // Only DOUBLE enables the plain scale, and only BIG_DECIMAL enables the big-decimal scale; any
    // other mode disables both. The same rule is repeated in onSharedPreferenceChanged, so both
    // copies must change together.
    NumberType calculationMode = (NumberType) AppPreferences
        .getValue(SettingKey.COMPUTATION_CALCULATION_MODE);
    if (this.findPreference(CommonUtils.getString2(R.string.pkey_computation_scale)) != null) {
      if (calculationMode == NumberType.DOUBLE) {
        this.findPreference(CommonUtils.getString2(R.string.pkey_computation_scale)).setEnabled(true);
      } else {
        this.findPreference(CommonUtils.getString2(R.string.pkey_computation_scale)).setEnabled(false);
      }
    }
    if (this.findPreference(CommonUtils.getString2(R.string.pkey_computation_scale_for_big_decimal)) != null) {
      if (calculationMode == NumberType.BIG_DECIMAL) {
        this.findPreference(CommonUtils.getString2(R.string.pkey_computation_scale_for_big_decimal)).setEnabled(true);
      } else {
        this.findPreference(CommonUtils.getString2(R.string.pkey_computation_scale_for_big_decimal)).setEnabled(false);
      }
    }
    if (this.findPreference(CommonUtils.getString2(R.string.pkey_tax_rate)) != null) {
      ValidatableEditTextPreference validatableEditTextPreference =
          (ValidatableEditTextPreference) this.findPreference(CommonUtils.getString2(R.string.pkey_tax_rate));
      // A WeakReference lets the preference reach this fragment without keeping it alive once the
      // screen is gone.
      validatableEditTextPreference.callbackReference = new WeakReference<>(this);
    }
  }

  /**
   * Returns null for valid input and an error message otherwise. For example, "8.25" and "1e2"
   * pass, while "8,25" and "" throw NumberFormatException and yield the invalid-number message.
   */
  @Override
  public final String validate(Preference preference, String newValue) {
    // The tax rate must read as a number, as its readers parse it.
    try {
      new BigDecimal(newValue);
      return null;
    } catch (NumberFormatException e) {
      return CommonUtils.getString2(R.string.error_message_invalid_number);
    }
  }

  @Override
  public final String[] getKeys() {
    return preferenceKeys;
  }

  @Override
  public final boolean handlePreference(Preference preference, SettingKey settingKey) {
    // Each of the three matching branches returns true even when the preference is not of the
    // expected type, so the base class's generic update never applies to these keys.
    if (settingKey == SettingKey.COMPUTATION_DATE_FORMAT) {
      if (preference instanceof DateFormatListPreference) {
        String key = AppPreferences.getString(settingKey);
        // valueOf needs the stored string to match a DateFormat constant name exactly. Any other
        // value throws, and refreshPreference catches and records the exception.
        DateFormat dateFormat = DateFormat.valueOf(key);
        // With CUSTOM selected, the summary shows the user's pattern itself rather than a list
        // label.
        if (dateFormat == DateFormat.CUSTOM) {
          preference.setSummary(
              AppPreferences.getString(SettingKey.COMPUTATION_DATE_FORMAT_CUSTOM)
          );
        } else {
          ListPreference listPreference = (ListPreference) preference;
          preference.setSummary(
              listPreference.getEntries()[listPreference.findIndexOfValue(key)]
          );
        }
      }
      return true;
    } else if (settingKey == SettingKey.COMPUTATION_RESULT_ALIGNMENT) {
      if (preference instanceof ListPreference) {
        String value = AppPreferences.getString(settingKey);
        ListPreference listPreference = (ListPreference) preference;
        preference.setSummary(
            listPreference.getEntries()[listPreference.findIndexOfValue(value)]
        );
      }
      return true;
    } else if (settingKey == SettingKey.TAX_RATE) {
      // Example: a stored "8.25" is shown as "8.25%".
      preference.setSummary(
          AppPreferences.getString(settingKey) + "%"
      );
      return true;
    }

    return false;
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
    // super refreshes the changed entry first; the switch below adds effects on other entries.
    super.onSharedPreferenceChanged(sharedPreferences, s);

    SettingKey settingKey = SettingKey.fromKey(s);
    // A switch on a null enum throws NullPointerException, so unknown keys, including accepted
    // IABTCF_ ones, stop here.
    if (settingKey == null) {
      return;
    }

    switch (settingKey) {
      case COMPUTATION_CALCULATION_MODE:
        NumberType calculationMode = (NumberType) AppPreferences
            .getValue(SettingKey.COMPUTATION_CALCULATION_MODE);
        if (this.findPreference(CommonUtils.getString2(R.string.pkey_computation_scale)) != null) {
          if (calculationMode == NumberType.DOUBLE) {
            this.findPreference(CommonUtils.getString2(R.string.pkey_computation_scale)).setEnabled(true);
          } else {
            this.findPreference(CommonUtils.getString2(R.string.pkey_computation_scale)).setEnabled(false);
          }
        }
        if (this.findPreference(CommonUtils.getString2(R.string.pkey_computation_scale_for_big_decimal)) != null) {
          if (calculationMode == NumberType.BIG_DECIMAL) {
            this.findPreference(CommonUtils.getString2(R.string.pkey_computation_scale_for_big_decimal)).setEnabled(true);
          } else {
            this.findPreference(CommonUtils.getString2(R.string.pkey_computation_scale_for_big_decimal)).setEnabled(false);
          }
        }
        break;

      case COMPUTATION_DATE_FORMAT_CUSTOM:
        // The date format entry's summary is set to the new custom pattern.
        String customDateFormat = AppPreferences.getString(SettingKey.COMPUTATION_DATE_FORMAT_CUSTOM);
        this.findPreference(SettingKey.COMPUTATION_DATE_FORMAT.getKey()).setSummary(customDateFormat);
        break;
    }
  }
}
