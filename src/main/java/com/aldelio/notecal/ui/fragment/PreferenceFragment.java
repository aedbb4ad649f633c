/*
 * Builds the top-level settings screen with the about and help entries. It disables the floating
 * window and history entries on ChromeOS ARC devices, and disables the syntax guide, snapshot and
 * FAQ entries whenever present. It writes a version summary and wires the remaining entries to
 * AboutPreferenceListener with modes 2 to 8. The version entry also gets a long-click listener,
 * registered in a shared static map under its key.
 */
package com.aldelio.notecal.ui.fragment;

import app.util.CommonUtils;

import android.os.Bundle;
import android.os.Handler;

import androidx.preference.Preference;

import app.keypad.AboutPreferenceListener;
import app.keypad.ResetLongClickListener;
import app.startup.SettingKey;
import app.work2.DebugInfo;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;

import java.lang.ref.WeakReference;

public class PreferenceFragment extends PreferenceBaseFragment {

  /**
   * The tag is the class name followed by ".TAG".
   */
  public static final String FRAGMENT_TAG =
      PreferenceFragment.class.getName() + ".TAG";
  /**
   * Created with the no-argument constructor when the class is initialized, so it is bound to the
   * Looper of the thread that first loads the class.
   */
  public static final Handler handler = new Handler();
  public static final String[] preferenceKeys = new String[] {};
  public Runnable pendingRunnable = null;
  public int counter = 0;
  /**
   * Kept as a field because the shared map below holds only a WeakReference. Without this strong
   * reference the listener could be collected while the screen is still shown.
   */
  private ResetLongClickListener longClickListener = null;

  @Override
  public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    this.setPreferencesFromResource(R.xml.preference, rootKey);

    this.updateEnabledState(R.string.pkey_open_floating_window, R.string.pkey_save_editor_results_to_history);

    com.aldelio.notecal.ui.preference.Preference preferenceSyntax =
        this.findPreference(CommonUtils.getString2(R.string.pkey_syntax_guide));
    if (preferenceSyntax != null) {
      preferenceSyntax.setEnabled(false);
    }

    com.aldelio.notecal.ui.preference.Preference preferenceSnapShot =
        this.findPreference(CommonUtils.getString2(R.string.pkey_snapshot_tool));
    if (preferenceSnapShot != null) {
      preferenceSnapShot.setEnabled(false);
    }

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_app_version_info)) != null) {
      Preference versionInfoPreference =
          this.findPreference(CommonUtils.getString2(R.string.pkey_app_version_info));
      // Example: version name "3.1" from a debug build not installed from the store gives
      // "3.1.11", followed by a space and the menu_apk string. A release build installed from the
      // store gives "3.1.00".
      StringBuilder summary = new StringBuilder();
      summary.append(
          CommonUtils.getAppVersionName() + "."
              + (DebugInfo.isDebugBuild() ? "1" : "0")
              + (!DebugInfo.isInstalledFromStore(this.getContext()) ? "1" : "0"));
      summary.append(" ").append(CommonUtils.getString2(R.string.menu_apk)).append("");
      versionInfoPreference.setSummary(summary.toString());
      this.findPreference(CommonUtils.getString2(R.string.pkey_app_version_info))
          .setOnPreferenceClickListener(new AboutPreferenceListener(this, 2));

      String preferenceKey = CommonUtils.getString2(R.string.pkey_app_version_info);
      this.longClickListener = new ResetLongClickListener(this);
      // The map is keyed by preference key, so a later registration under the same key replaces
      // this one.
      com.aldelio.notecal.ui.preference.Preference.longClickListeners
          .put(preferenceKey, new WeakReference<>(this.longClickListener));
    }

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_open_source_licence)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_open_source_licence))
          .setOnPreferenceClickListener(new AboutPreferenceListener(this, 3));
    }

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_privacy_policy)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_privacy_policy))
          .setOnPreferenceClickListener(new AboutPreferenceListener(this, 4));
    }

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_terms_of_service)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_terms_of_service))
          .setOnPreferenceClickListener(new AboutPreferenceListener(this, 5));
    }

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_route_official_website)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_route_official_website))
          .setOnPreferenceClickListener(new AboutPreferenceListener(this, 6));
    }

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_debug_crashlytics_crash)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_debug_crashlytics_crash))
          .setOnPreferenceClickListener(new AboutPreferenceListener(this, 7));
    }

    if (this.findPreference(CommonUtils.getString2(R.string.pkey_tutorial)) != null) {
      this.findPreference(CommonUtils.getString2(R.string.pkey_tutorial))
          .setOnPreferenceClickListener(new AboutPreferenceListener(this, 8));
    }

    // The FAQ entry is disabled whenever the layout contains it.
    if (this.findPreference(CommonUtils.getString2(R.string.pkey_enable_faq)) != null) {
      CalcNoteApplication application = CalcNoteApplication.instance;
      this.findPreference(CommonUtils.getString2(R.string.pkey_enable_faq))
          .setEnabled(false);
    }
  }

  @Override
  public final String[] getKeys() {
    return preferenceKeys;
  }

  /**
   * Returning false leaves updates to the base class; with no keys, this screen is not refreshed
   * on resume.
   */
  @Override
  public final boolean handlePreference(Preference preference, SettingKey settingKey) {
    return false;
  }
}
