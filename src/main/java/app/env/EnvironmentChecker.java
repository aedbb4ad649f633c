/*
 * Reports an emulator when any one of several build properties carries an emulator marker, read
 * from the static Build fields on each call.
 */
package app.env;

import android.content.Context;
import android.os.Build;

/** Tells whether the app runs on an emulator, from the build properties the platform reports. */
public final class EnvironmentChecker {

    private final Context context;

    public EnvironmentChecker(Context context) {
        this.context = context;
    }

    public boolean isEmulator() {
        // The tests are ORed, so a single match is enough, except the brand and device pair, which
        // needs both to start with generic.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
