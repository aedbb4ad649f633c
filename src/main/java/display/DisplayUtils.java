package display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Window;

import com.aldelio.notecal.model.ScreenType;

import java.util.Arrays;
import java.util.Locale;

/**
 * Screen, unit and small text helpers shared by the screens, the keypads and the floating window.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    // ---- units

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dpToPixel(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float spToPx(Context context, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static float toPx(Context context, int sp) {
        return spToPx(context, sp);
    }

    public static float toPixels(Context context, int sp) {
        return spToPx(context, sp);
    }

    // ---- screen

    /** Phone, 7-inch or 10-inch tablet, from the smallest screen width. */
    public static ScreenType getScreenType(Context context) {
        int smallestWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        if (smallestWidthDp >= 720) {
            return ScreenType.TABLET_10;
        }
        if (smallestWidthDp >= 600) {
            return ScreenType.TABLET_7;
        }
        return ScreenType.PHONE;
    }

    public static ScreenType getDeviceType(Context context) {
        return getScreenType(context);
    }

    public static ScreenType getDeviceInfo(Context context) {
        return getScreenType(context);
    }

    public static ScreenType getDisplayInfo(Context context) {
        return getScreenType(context);
    }

    public static ScreenType getDeviceConfig(Context context) {
        return getScreenType(context);
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE of the current configuration. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getScreenOrientation(Context context) {
        return getOrientation(context);
    }

    /**
     * The orientation of the space the layout gets: landscape when the window is wider than high,
     * portrait otherwise (differs from the device orientation in split-screen).
     */
    public static int getLayoutOrientation(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.screenWidthDp > configuration.screenHeightDp
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }

    /** Surface.ROTATION_* of the default display. */
    public static int getRotation(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    /** The usable size of the display in pixels. */
    public static Point getDisplaySize(Display display) {
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /** The full size of the display in pixels, system bars included. */
    public static Point getScreenSize(Display display) {
        Point size = new Point();
        display.getRealSize(size);
        return size;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void setStatusBarColor(Window window, int color) {
        window.setStatusBarColor(color);
    }

    public static SoundPool createSoundPool() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        return new SoundPool.Builder().setMaxStreams(5).setAudioAttributes(attributes).build();
    }

    // ---- text

    public static String repeat(char c, int count) {
        if (count <= 0) {
            return "";
        }
        char[] chars = new char[count];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    public static String repeatChar(char c, int count) {
        return repeat(c, count);
    }

    public static boolean isDigit(int codePoint) {
        return codePoint >= '0' && codePoint <= '9';
    }

    /** A name may not start with a digit. */
    public static boolean isInvalidFirstChar(int codePoint) {
        return isDigit(codePoint);
    }

    /** True for a character outside ASCII (a multi-byte character). */
    public static boolean isWide(int codePoint) {
        return codePoint > 0x7F;
    }

    /** Settings are exported and imported under the lower-case enum name. */
    public static String toPreferenceKey(String enumName) {
        return enumName.toLowerCase(Locale.US);
    }

    public static String toJsonKey(String enumName) {
        return toPreferenceKey(enumName);
    }
}
