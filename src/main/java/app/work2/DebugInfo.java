package app.work2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.aldelio.notecal.CalcNoteApplication;

import java.io.File;
import java.util.Locale;

/** Facts about the device and this installation, for bug reports and warnings. */
public final class DebugInfo {

    /** The paid companion app whose presence the product screens check. */
    public static final String PRO_PACKAGE = "com.example.notecal.pro";

    private static final String STORE_INSTALLER = "com.android.vending";

    private DebugInfo() {
    }

    /** Device, system and app version, one "name: value" per line. */
    public static String describe(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        sb.append("Android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        sb.append("Locale: ").append(Locale.getDefault()).append('\n');
        try {
            sb.append("App: ").append(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName).append('\n');
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
        }
        return sb.toString();
    }

    /** What the about screen mails to the developer: describe() plus the installation flags. */
    public static String collect(Activity activity) {
        return describe(activity)
                + "Debug build: " + isDebugBuild() + '\n'
                + "Installed from store: " + isInstalledFromStore(activity) + '\n'
                + "Pro installed: " + isProInstalled(activity) + '\n'
                + "Rooted: " + isRooted() + '\n';
    }

    /** The environment block appended to a bug report. */
    public static String getDebugInfo(Activity activity) {
        return collect(activity);
    }

    public static boolean isDebugBuild() {
        CalcNoteApplication application = CalcNoteApplication.getInstance();
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @SuppressWarnings("deprecation")
    public static boolean isInstalledFromStore(Context context) {
        try {
            return STORE_INSTALLER.equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isProInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PRO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when an su binary is found in one of the usual places. */
    public static boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Would turn the encoded assets/config.txt into JSON with a key taken from the signing
     * certificate. The hidden configuration is not decoded in this build: the caller records the
     * failure and leaves its values unset.
     */
    public static String build(String encoded, String key) {
        throw new UnsupportedOperationException("the encoded configuration is not decoded in this build");
    }
}
