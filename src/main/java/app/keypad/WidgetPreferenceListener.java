/*
 * Keeps the floating widget's service and notification in step with two preferences: whether the
 * widget is enabled, and how it is activated. Action 1 handles the on/off switch. It starts the
 * service or shows the notification as the stored activation method requires, or first opens the
 * overlay-permission screen when that permission is missing. Any other action code handles a
 * change of activation method. onActivityResult flags the fragment with backKeyPending and posts a
 * delayed PreferenceUpdateRunnable.
 */
package app.keypad;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.aldelio.notecal.floating.FloatingService;
import com.aldelio.notecal.model.FloatingWidgetActivationMethod;
import com.aldelio.notecal.ui.fragment.PreferenceWidgetFragment;

import display.DisplayUtils;
import notification.NotificationHelper;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import androidx.activity.result.ActivityResultCallback;

import java.io.Serializable;

public final class WidgetPreferenceListener implements ActivityResultCallback, androidx.preference.PreferenceChangeListenerBridge {

    public final PreferenceWidgetFragment fragment;
    /**
     * 1 selects the enable switch; any other code selects the activation-method list.
     */
    public final int action;

    public WidgetPreferenceListener(PreferenceWidgetFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void a(Serializable newValue) {
        switch (this.action) {
            case 1: {
                boolean b = (Boolean)newValue;
                if (b) {
                    // The widget is started only when drawing over other apps is already allowed.
                    if (DisplayUtils.canDrawOverlays(fragment.getActivity())) {
                        final SettingKey floatingWidgetLocation = SettingKey.FLOATING_WIDGET_LOCATION;
                        // The saved widget location is cleared on every enable, so each enable
                        // begins without a stored position.
                        AppPreferences.removeKey(floatingWidgetLocation);
                        // The method is read from storage, not from the event. FLOATING_BUTTON
                        // starts the service and hides the notification, and NOTIFICATION shows
                        // the notification. Any other method starts nothing and hides the
                        // notification.
                        final FloatingWidgetActivationMethod floatingActivationMethod = (FloatingWidgetActivationMethod) AppPreferences.getValue(SettingKey.FLOATING_ACTIVATION_METHOD);
                        if (floatingActivationMethod == FloatingWidgetActivationMethod.FLOATING_BUTTON) {
                            FloatingService.startIfEnabled(this.fragment.getActivity());
                        }
                        if (floatingActivationMethod == FloatingWidgetActivationMethod.NOTIFICATION) {
                            NotificationHelper.showFloatingNotification();
                        } else {
                            NotificationHelper.hideFloatingNotification();
                        }
                    } else {
                        // Ask for the overlay permission first
                        fragment.permissionLauncher.launch(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + fragment.getActivity().getPackageName())));
                    }
                } else {
                    // Disabling hides the notification and stops the service whatever the
                    // activation method is.
                    NotificationHelper.hideFloatingNotification();
                    FloatingService.stopIfRunning();
                }
                return;
            }
            default: {
                // A method change acts only while the widget is enabled; otherwise nothing is
                // started or stopped.
                if (AppPreferences.getBoolean(SettingKey.USE_FLOATING_WIDGET)) {
                    // The new value arrives as the enum constant's name; valueOf throws
                    // IllegalArgumentException for a name that matches no constant.
                    final FloatingWidgetActivationMethod newMethod = FloatingWidgetActivationMethod.valueOf((String) newValue);
                    // Each method turns on its own mechanism and turns off the other. NOTIFICATION
                    // stops the service, FLOATING_BUTTON hides the notification, and SHORTCUT
                    // turns off both.
                    if (newMethod == FloatingWidgetActivationMethod.NOTIFICATION) {
                        FloatingService.stopIfRunning();
                        NotificationHelper.showFloatingNotification();
                    }
                    if (newMethod == FloatingWidgetActivationMethod.FLOATING_BUTTON) {
                        FloatingService.startIfEnabled(this.fragment.getActivity());
                        NotificationHelper.hideFloatingNotification();
                    }
                    if (newMethod == FloatingWidgetActivationMethod.SHORTCUT) {
                        FloatingService.stopIfRunning();
                        NotificationHelper.hideFloatingNotification();
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityResult(Object value) {
        // The result itself is ignored. Whatever the result code, the fragment is flagged, and a
        // PreferenceUpdateRunnable in mode 1 is posted on the main looper half a second later.
        fragment.backKeyPending = true;
        final Handler handler = new Handler(fragment.getActivity().getMainLooper());
        handler.postDelayed(new PreferenceUpdateRunnable(this, 1), 500L);
    }
}
