package app.multidex;

import android.content.Context;

import java.io.File;

/**
 * Secondary dex support. VMs from version 2.1 on (ART, every device of the app's minimum SDK 21)
 * load all dex files of the APK themselves, so install is only reached on older VMs.
 */
public final class MultiDexHelper {

    public static final boolean vmSupported = isVmMultidexCapable(System.getProperty("java.vm.version"));

    private MultiDexHelper() {
    }

    static boolean isVmMultidexCapable(String versionString) {
        if (versionString == null) {
            return false;
        }
        String[] parts = versionString.split("\\D+");
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    /** Pre-2.1 VMs are below the app's minimum SDK; the APK's dex files cannot be extracted there. */
    public static void install(Context context, File sourceApk, File dataDir) {
        throw new IllegalStateException("This VM cannot load secondary dex files: " + System.getProperty("java.vm.version"));
    }
}
