/*
 * Handles a checked-state change for one of three switches, chosen by mode. Modes 0 and 1 store a
 * script-library setting and then drop ScriptScopeFactory's cached context and scope. Any other
 * mode enables or disables the separator text and spinner of a ShareDialog.
 */
package com.aldelio.notecal.ui.fragment;

import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;

import com.aldelio.notecal.engine.function.ScriptScopeFactory;

import app.startup.AppPreferences;
import app.startup.SettingKey;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    public final DialogFragment shareDialog;

    public SettingsToggleListener(DialogFragment shareDialog, int mode) {
        this.mode = mode;
        this.shareDialog = shareDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0: {
                AppPreferences.setBoolean(SettingKey.USE_JS_LIB_MOMENT, isChecked);
                // Both static caches are cleared right after the write, so a context or scope
                // built under the old library setting is not reused.
                ScriptScopeFactory.lastContext = null;
                ScriptScopeFactory.sharedScope = null;
                break;
            }
            case 1: {
                AppPreferences.setBoolean(SettingKey.USE_JS_LIB_UNDERSCORE, isChecked);
                ScriptScopeFactory.lastContext = null;
                ScriptScopeFactory.sharedScope = null;
                break;
            }
            default: {
                // Any mode other than 0 or 1 requires the dialog given at construction to be a
                // ShareDialog, or this cast throws ClassCastException.
                ShareDialog dialog = (ShareDialog) this.shareDialog;
                dialog.textSeparator.setEnabled(isChecked);
                dialog.spinnerSeparator.setEnabled(isChecked);
                break;
            }
        }
    }
}
