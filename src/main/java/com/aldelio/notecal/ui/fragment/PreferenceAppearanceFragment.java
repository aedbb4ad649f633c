/*
 * Shows the appearance settings. onCreatePreferences loads the XML preferences, attaches
 * AppearancePreferenceListener click handlers to two entries, enables or disables a set of entries
 * depending on whether CompatUtils.isMiuiRom() and BigDecimalUtils.isSystemDarkMode() both hold,
 * and enables one entry only when a background image is stored. onSharedPreferenceChanged runs the
 * base handling, then reapplies the theme when DARK_THEME changes and updates that entry's enabled
 * state when BACKGROUND_IMAGE changes. getKeys returns the fourteen keys in preferenceKeys.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Bundle;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.aldelio.notecal.R;

import app.compat.CompatUtils;
import app.math.BigDecimalUtils;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.keypad.AppearancePreferenceListener;
import app.util.CommonUtils;

public class PreferenceAppearanceFragment extends PreferenceBaseFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Evaluated once when the class is initialized, so CommonUtils.getString must already work at
     * that point; getKeys hands out this same array.
     */
    public static final String[] preferenceKeys = new String[] {
                CommonUtils.getString(2131821487),
                CommonUtils.getString(2131821451),
                CommonUtils.getString(2131821450),
                CommonUtils.getString(2131821578),
                CommonUtils.getString(2131821579),
                CommonUtils.getString(2131821465),
                CommonUtils.getString(2131821550),
                CommonUtils.getString(2131821462),
                CommonUtils.getString(2131821581),
                CommonUtils.getString(2131821520),
                CommonUtils.getString(2131821530),
                CommonUtils.getString(2131821531),
                CommonUtils.getString(2131821500),
                CommonUtils.getString(2131821553),
            };

    /**
     * Keys whose preferences are disabled when isMiuiRom() and isSystemDarkMode() are both true,
     * and enabled otherwise; keys not present in the loaded XML are skipped.
     */
    public static final String[] disabledOnLegacyKeys = new String[] {
                CommonUtils.getString(2131821450),
                CommonUtils.getString(2131821451),
                CommonUtils.getString(2131821578),
                CommonUtils.getString(2131821579),
                CommonUtils.getString(2131821576),
                CommonUtils.getString(2131821580),
                CommonUtils.getString(2131821492),
                CommonUtils.getString(2131821509),
                CommonUtils.getString(2131821499),
                CommonUtils.getString(2131821544),
                CommonUtils.getString(2131821545),
                CommonUtils.getString(2131821500),
                CommonUtils.getString(2131821494),
                CommonUtils.getString(2131821507),
                CommonUtils.getString(2131821508),
                CommonUtils.getString(2131821505),
                CommonUtils.getString(2131821506),
                CommonUtils.getString(2131821504),
                CommonUtils.getString(2131821520),
                CommonUtils.getString(2131821530),
                CommonUtils.getString(2131821462),
                CommonUtils.getString(2131821550),
                CommonUtils.getString(2131821462),
                CommonUtils.getString(2131821465),
                CommonUtils.getString(2131821581),
            };

    @Override
    public final String[] getKeys()
    {
        return preferenceKeys;
    }

    @Override
    public final boolean handlePreference(Preference preference, SettingKey settingKey)
    {
        return false;
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        // The preferences must be loaded before the findPreference calls below, which return null
        // for keys that are not in the hierarchy.
        this.setPreferencesFromResource(R.xml.preference_appearance, rootKey);

        // Each entry is looked up and null-checked first, so a key absent from the XML is passed
        // over instead of failing; this one gets the listener with code 0.
        if (this.findPreference(CommonUtils.getString(2131821452)) != null)
        {
            this.findPreference(CommonUtils.getString(2131821452))
                    .setOnPreferenceClickListener(new AppearancePreferenceListener(this, 0));
        }

        if (this.findPreference(CommonUtils.getString(2131821454)) != null)
        {
            // Under the same condition as the loop below, this entry is disabled and gets no click
            // listener; otherwise it is enabled and given the listener with code 1.
            if (CompatUtils.isMiuiRom() && BigDecimalUtils.isSystemDarkMode(this.getActivity()))
            {
                this.findPreference(CommonUtils.getString(2131821454)).setEnabled(false);
            }
            else
            {
                this.findPreference(CommonUtils.getString(2131821454)).setEnabled(true);
                this.findPreference(CommonUtils.getString(2131821454))
                        .setOnPreferenceClickListener(new AppearancePreferenceListener(this, 1));
            }
        }

        // Example: with isMiuiRom() true and isSystemDarkMode() false, every listed entry that
        // exists is enabled.
        for (String key : disabledOnLegacyKeys) {

            Preference preference = this.findPreference(key);
            if (preference == null) {
                continue;
            }

            if (CompatUtils.isMiuiRom() && BigDecimalUtils.isSystemDarkMode(this.getActivity())) {
                preference.setEnabled(false);
            }
            else {
                preference.setEnabled(true);
            }
        }

        if (CompatUtils.isMiuiRom()) {
            BigDecimalUtils.isSystemDarkMode(this.getActivity());
        }

        if (this.findPreference(CommonUtils.getString(2131821456)) != null)
        {
            // A null or empty BACKGROUND_IMAGE value disables this entry, and any non-empty value
            // enables it.
            if (TextUtils.isEmpty(AppPreferences.getString(SettingKey.BACKGROUND_IMAGE)))
            {
                this.findPreference(CommonUtils.getString(2131821456)).setEnabled(false);
            }
            else
            {
                this.findPreference(CommonUtils.getString(2131821456)).setEnabled(true);
            }
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // The base handling runs first for every key, including those the switch below ignores.
        super.onSharedPreferenceChanged(sharedPreferences, key);

        SettingKey settingKey = SettingKey.fromKey(key);
        // Keys that SettingKey.fromKey does not recognize come back null and need nothing more
        // here.
        if (settingKey == null) {
            return;
        }

        // change from preference
        switch (settingKey)
        {
            case DARK_THEME:
                // The new theme is applied immediately on a DARK_THEME change.
                BigDecimalUtils.applyTheme();
                break;

            case BACKGROUND_IMAGE:
                // Same enable rule as in onCreatePreferences, but this path relies on the entry
                // being present in the loaded XML.
                if (TextUtils.isEmpty(AppPreferences.getString(SettingKey.BACKGROUND_IMAGE)))
                {
                    this.findPreference(CommonUtils.getString(2131821456)).setEnabled(false);
                }
                else
                {
                    this.findPreference(CommonUtils.getString(2131821456)).setEnabled(true);
                }
                break;

            default:
                break;
        }
    }
}
