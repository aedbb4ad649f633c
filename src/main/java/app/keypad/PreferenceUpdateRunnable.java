/*
 * Runs one of two deferred preference updates chosen by kind, with target cast to the listener
 * type that kind expects. Kind 0 resets the about fragment's counter to 0. Any other kind checks
 * DisplayUtils.canDrawOverlays. When it is true, the saved floating widget location is cleared and
 * the widgets are updated. Otherwise the show-as-widget checkbox is unchecked.
 */
package app.keypad;

import androidx.preference.CheckBoxPreference;

import display.DisplayUtils;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;
import app.widget.WidgetUpdater;

import com.aldelio.notecal.R;

public final class PreferenceUpdateRunnable implements Runnable {
    public final int kind;
    /**
     * Must be an AboutPreferenceListener for kind 0 and a WidgetPreferenceListener otherwise. A
     * mismatch throws ClassCastException, and in the widget branch the cast in finally throws it
     * again.
     */
    public final Object target;

    public PreferenceUpdateRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((AboutPreferenceListener) target).fragment.counter = 0;
                return;
            // backKeyPending is cleared in finally, so it is reset even when the overlay check or
            // the preference lookup throws.
            default:
                try {
                    if (DisplayUtils.canDrawOverlays(((WidgetPreferenceListener) target).fragment.getActivity())) {
                        SettingKey key = SettingKey.FLOATING_WIDGET_LOCATION;
                        AppPreferences.removeKey(key);
                        WidgetUpdater.updateWidgets();
                    } else {
                        ((CheckBoxPreference) ((WidgetPreferenceListener) target).fragment.findPreference(CommonUtils.getString(R.string.key_show_as_widget))).setChecked(false);
                    }
                } catch (Exception ex) {
                    // Failures are ignored; the busy flag is reset below
                } finally {
                    ((WidgetPreferenceListener) target).fragment.backKeyPending = false;
                }
        }
    }
}
