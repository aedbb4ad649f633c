/*
 * Reacts to user-interface preferences. A toggle change may show an info toast, and a click opens
 * either the toolbar or the side-menu settings screen, depending on the action code.
 */
package app.keypad;

import android.content.Intent;

import androidx.preference.Preference;

import com.aldelio.notecal.ui.activity.SideMenuPreferenceActivity;
import com.aldelio.notecal.ui.activity.ToolbarPreferenceActivity;
import com.aldelio.notecal.ui.fragment.PreferenceUiFragment;

import app.keypad2.Toasts;
import app.util.CommonUtils;

import java.io.Serializable;

public final class UiPreferenceListener implements androidx.preference.PreferenceChangeListenerBridge, androidx.preference.PreferenceClickListenerBridge {

    public final int action;
    public final PreferenceUiFragment fragment;

    public UiPreferenceListener(PreferenceUiFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void a(Serializable newValue) {
        // The value must be a Boolean; the local holds its negation, so the info toast appears
        // only when the new value is false, that is, when the option is switched off.
        boolean prevValue = ((Boolean)newValue).booleanValue() ? false : true;
        if (prevValue) {
            Toasts.showInfoToast(1, fragment.getActivity(), CommonUtils.getString2(2131821802));
        }
    }

    @Override
    public final boolean e(Preference preference) {
        // Action 1 opens the toolbar settings and any other code opens the side-menu settings;
        // both branches report the click as handled.
        switch (action) {
            case 1: {
                fragment.startActivity(new Intent(fragment.getContext(), ToolbarPreferenceActivity.class));
                return true;
            }
            default: {
                fragment.startActivity(new Intent(fragment.getContext(), SideMenuPreferenceActivity.class));
                return true;
            }
        }
    }
}
