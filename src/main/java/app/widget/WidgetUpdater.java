package app.widget;

import android.content.Context;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.floating.FloatingService;
import com.aldelio.notecal.model.FloatingWidgetActivationMethod;

import app.startup.AppPreferences;
import app.startup.SettingKey;
import notification.NotificationHelper;

/**
 * Brings the floating calculator up again by its activation method, once drawing over other apps
 * is allowed: the floating button starts the service, the notification method shows the
 * notification.
 */
public final class WidgetUpdater {

    private WidgetUpdater() {
    }

    public static void updateWidgets() {
        Context context = CalcNoteApplication.getInstance();
        FloatingWidgetActivationMethod method = (FloatingWidgetActivationMethod) AppPreferences.getValue(SettingKey.FLOATING_ACTIVATION_METHOD);
        if (method == FloatingWidgetActivationMethod.FLOATING_BUTTON) {
            FloatingService.startIfEnabled(context);
        }
        if (method == FloatingWidgetActivationMethod.NOTIFICATION) {
            NotificationHelper.showFloatingNotification();
        }
    }
}
