/*
 * Builds the floating widget settings screen and keeps three entries consistent: the on/off
 * checkbox enables or disables the size and activation method entries. This happens when the
 * screen is built and again when handlePreference syncs the checkbox from AppPreferences. On view
 * creation, if drawing over other apps is not allowed, it turns the widget setting off and asks
 * for overlay permission. Changing the activation method to SHORTCUT while the widget is on pins a
 * launcher shortcut through the static pinFloatingWidgetShortcut, which builds a descriptor and
 * hands it to ShortcutPinner. Back key releases are consumed while backKeyPending is set.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.graphics.drawable.IconCompat;
import androidx.preference.Preference;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.FloatingWidgetActivationMethod;
import com.aldelio.notecal.ui.activity.FloatingWidgetLauncherActivity;
import com.aldelio.notecal.ui.preference.CheckBoxPreference;
import com.aldelio.notecal.ui.preference.ListPreference;

import contract.ResultContract;

import display.DisplayUtils;

import app.keypad.WidgetPreferenceListener;

import overlay.OverlayPermissionHelper;

import pin.ShortcutPinner;

import androidx.activity.result.ActivityResultLauncher;

import shortcut.ShortcutDescriptor;
import shortcut.ShortcutDescriptorBuilder;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import app.util.CommonUtils;

public class PreferenceWidgetFragment extends PreferenceBaseFragment implements View.OnKeyListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * The only key this fragment reports through getKeys.
   */
  public static final String[] preferenceKeys = {
      CommonUtils.getString(R.string.pref_key_floating_activation_method),
  };

  /**
   * Starts false, so back key releases pass through until something sets it.
   */
  public boolean backKeyPending = false;

  /**
   * Registered in a field initializer because the Activity Result API requires registration before
   * the fragment is created. Results go to WidgetPreferenceListener with code 0.
   */
  public final ActivityResultLauncher permissionLauncher =
      registerForActivityResult(new ResultContract(),
          new WidgetPreferenceListener(this, 0));

  @Override
  public void onViewCreated(View root, Bundle savedInstanceState) {
    super.onViewCreated(root, savedInstanceState);

    // Without overlay permission the stored widget setting is forced to false, so it cannot stay
    // on while drawing is not allowed. The request repeats each time the view is created while
    // permission is still missing.
    if (!DisplayUtils.canDrawOverlays(getActivity())) {
      OverlayPermissionHelper.requestOverlayPermission();
      AppPreferences.INSTANCE.setBoolean(SettingKey.USE_FLOATING_WIDGET, false);
    }
    // Routes key events delivered to the root view into onKey below.
    root.setOnKeyListener(this);
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    setPreferencesFromResource(R.xml.pref_widget, rootKey);

    if (findPreference(CommonUtils.getString(R.string.pref_key_use_floating_widget)) != null) {
      boolean useFloatingWidget =
          ((CheckBoxPreference) findPreference(CommonUtils.getString(R.string.pref_key_use_floating_widget))).isChecked();
      // The initial enabled state mirrors the stored checkbox: checked enables both the size and
      // the activation method entries, and unchecked disables both.
      if (useFloatingWidget) {
        findPreference(CommonUtils.getString(R.string.pref_key_floating_widget_size)).setEnabled(true);
        findPreference(CommonUtils.getString(R.string.pref_key_floating_activation_method)).setEnabled(true);
      } else {
        findPreference(CommonUtils.getString(R.string.pref_key_floating_widget_size)).setEnabled(false);
        findPreference(CommonUtils.getString(R.string.pref_key_floating_activation_method)).setEnabled(false);
      }
    }

    if (findPreference(CommonUtils.getString(R.string.pref_key_use_floating_widget)) != null) {
      CheckBoxPreference preference = (CheckBoxPreference)
          findPreference(CommonUtils.getString(R.string.pref_key_use_floating_widget));
      // A listener is set only when none is present, so one already attached is never replaced.
      if (preference.getOnPreferenceChangeListener() == null) {
        preference.setOnPreferenceChangeListener(new WidgetPreferenceListener(this, 1));
      }
    }

    if (findPreference(CommonUtils.getString(R.string.pref_key_floating_activation_method)) != null) {
      ListPreference preference = (ListPreference)
          findPreference(CommonUtils.getString(R.string.pref_key_floating_activation_method));
      if (preference.getOnPreferenceChangeListener() == null) {
        preference.setOnPreferenceChangeListener(new WidgetPreferenceListener(this, 2));
      }
    }
  }

  @Override
  public String[] getKeys() {
    return preferenceKeys;
  }

  @Override
  public boolean handlePreference(Preference preference, SettingKey settingKey) {
    if (settingKey == SettingKey.USE_FLOATING_WIDGET) {
      if (preference instanceof CheckBoxPreference) {
        ((CheckBoxPreference) preference).setChecked(AppPreferences.INSTANCE.getBoolean(settingKey));
        if (((CheckBoxPreference) preference).isChecked()) {
          if (findPreference(CommonUtils.getString(R.string.pref_key_floating_widget_size)) != null) {
            findPreference(CommonUtils.getString(R.string.pref_key_floating_widget_size)).setEnabled(true);
          }
          if (findPreference(CommonUtils.getString(R.string.pref_key_floating_activation_method)) != null) {
            findPreference(CommonUtils.getString(R.string.pref_key_floating_activation_method)).setEnabled(true);
          }
        } else {
          if (findPreference(CommonUtils.getString(R.string.pref_key_floating_widget_size)) != null) {
            findPreference(CommonUtils.getString(R.string.pref_key_floating_widget_size)).setEnabled(false);
          }
          if (findPreference(CommonUtils.getString(R.string.pref_key_floating_activation_method)) != null) {
            findPreference(CommonUtils.getString(R.string.pref_key_floating_activation_method)).setEnabled(false);
          }
        }
      }
      // USE_FLOATING_WIDGET is reported as handled even when the preference is not a
      // CheckBoxPreference and nothing was changed. Every other key returns false.
      return true;
    }
    return false;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // The base handling runs first, and only then is the changed key checked for the activation
    // method.
    super.onSharedPreferenceChanged(sharedPreferences, key);

    SettingKey settingKey = SettingKey.fromKey(key);
    if (settingKey == SettingKey.FLOATING_ACTIVATION_METHOD) {
      boolean useFloatingWidget = AppPreferences.INSTANCE.getBoolean(SettingKey.USE_FLOATING_WIDGET);

      // Both conditions must hold. With the widget off, choosing SHORTCUT pins nothing; with it
      // on, each change that lands on SHORTCUT requests a pin again.
      if (useFloatingWidget &&
          (FloatingWidgetActivationMethod) AppPreferences.INSTANCE.getValue(SettingKey.FLOATING_ACTIVATION_METHOD)
              == FloatingWidgetActivationMethod.SHORTCUT) {
        pinFloatingWidgetShortcut(getActivity());
      }
    }

  }

  /** Pins a shortcut that launches the floating widget; the side menu's Shortcut row asks for it too. */
  public static void pinFloatingWidgetShortcut(Context context) {
    Intent intent = new Intent();
    // The explicit component and the fixed action string form the single intent that the
    // descriptor carries.
    intent.setClassName(context, FloatingWidgetLauncherActivity.class.getName());
    intent.setAction("com.example.notecal.FLOATING_WIDGET");

    ShortcutDescriptorBuilder builder =
        new ShortcutDescriptorBuilder(context, "CalcNoteFloatingWidget");
    builder.descriptor.icon = IconCompat.createWithResource(context, R.drawable.drawable_shortcut_calc);
    builder.descriptor.label = CommonUtils.getString(R.string.text_floating_calculator);
    builder.descriptor.intents = new Intent[] {intent};
    ShortcutDescriptor shortcut = builder.build();
    ShortcutPinner.requestPinShortcut(context, shortcut);
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Swallow the back key release while a back press is pending
    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
        && this.backKeyPending;
  }
}
