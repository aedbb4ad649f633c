/*
 * Builds the floating calculator's notification on a low-importance channel, with two
 * PendingIntents. The body starts the launcher activity and the cancel action starts the stopper
 * activity. The show and hide calls post or remove it under NOTIFICATION_ID through the
 * application context. updateNotification and cancelNotification only forward to show and hide.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.floating.ServiceStopperActivity;
import com.aldelio.notecal.ui.activity.FloatingWidgetLauncherActivity;

/**
 * The ongoing notification of the floating calculator: tapping it opens the calculator, its action
 * stops it. The floating service shows it as its foreground notification; with the NOTIFICATION
 * activation method it stands on its own.
 */
public final class NotificationHelper {

    /** The id the floating service starts in the foreground with. */
    public static final int NOTIFICATION_ID = R.string.floating_notification_text;

    /**
     * The channel id must match between channel creation and the builder below.
     */
    private static final String CHANNEL_ID = "floating_calculator";

    private NotificationHelper() {
    }

    public static Notification buildFloatingNotification(Context context) {
        // Channels exist only from Android O. The channel is created on every build, which is
        // harmless because creating an existing channel again changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Android 12 and later require a mutability flag on PendingIntents; FLAG_UPDATE_CURRENT
        // makes a matching PendingIntent take the new intent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // NEW_TASK is added because the activity is started from the notification, outside any
        // activity. Request codes 0 and 1 tell the two PendingIntents apart.
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, FloatingWidgetLauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags);
        PendingIntent stop = PendingIntent.getActivity(context, 1,
                new Intent(context, ServiceStopperActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags);
        // Ongoing keeps the notification from being swiped away, so only the stop action or
        // hideFloatingNotification removes it. Action icon 0 means the action has no icon.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_floating_calculator)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.floating_notification_text))
                .setContentIntent(open)
                .addAction(0, context.getString(android.R.string.cancel), stop)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    /** Shows (or refreshes) the notification. */
    public static void showFloatingNotification() {
        // Uses the application context, so this can be called from a service or a receiver with no
        // activity.
        Context context = CalcNoteApplication.getInstance();
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, buildFloatingNotification(context));
    }

    public static void updateNotification() {
        showFloatingNotification();
    }

    public static void hideFloatingNotification() {
        // Cancels by the same id used to notify, which also removes the notification shown through
        // showFloatingNotification.
        NotificationManagerCompat.from(CalcNoteApplication.getInstance()).cancel(NOTIFICATION_ID);
    }

    public static void cancelNotification() {
        hideFloatingNotification();
    }
}
