/*
 * Vibrates once for 30 ms, using a one-shot effect with default amplitude on Android 8 and later
 * and the plain duration call before it.
 */
package app.haptic;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * A short vibration for a key press.
 */
public class Haptics {

    public static final long DURATION_MILLIS = 30L;

    public final Vibrator vibrator;

    public Haptics(Context context) {
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void vibrate() {
        // Devices with no vibrator service or no motor get no feedback and no error.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(DURATION_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(DURATION_MILLIS);
        }
    }
}
