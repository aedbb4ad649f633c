/*
 * Opens the overlay-permission settings page for this app, but only when the device requires the
 * grant and it is still missing.
 */
package overlay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.aldelio.notecal.CalcNoteApplication;

/**
 * Opens the system screen where the user allows the app to draw over other apps.
 */
public final class OverlayPermissionHelper {

    private OverlayPermissionHelper() {
    }

    public static void requestOverlayPermission() {
        Context context = CalcNoteApplication.getInstance();
        // Before API 23 there is no runtime grant to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        // The context is the Application, and starting an activity from it requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
