/*
 * Sets up the application process and serves as the shared holder of app-wide state. At context
 * attach it wraps the base context with a locale and installs secondary dex files when the VM does
 * not. onCreate starts background startup tasks, chains a crash handler, may force the dark theme
 * on MIUI, and registers the instance as its own activity-lifecycle listener to track whether
 * CalcNoteActivity is in the foreground. A 60-second session window and two config strings, loaded
 * lazily from an asset, are kept on the instance published through the static field that onCreate
 * sets.
 */
package com.aldelio.notecal;

import app.env.EnvironmentChecker;

import app.startup.AppPreferences;
import app.startup.CrashSessionExceptionHandler;
import app.startup.RxErrorConsumer;
import app.startup.SettingKey;

import app.core.JsonDecoder;
import app.core.ServiceRegistry;

import app.util.CommonUtils;

import com.google.gson.JsonObject;

import app.graphics.ViewHelper;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import app.work2.DebugInfo;

import app.compat.CompatUtils;

import app.math.BigDecimalUtils;

import com.aldelio.notecal.model.Theme;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import java.io.File;
import java.io.InputStream;

import app.config.AppConfig;

import app.keypad2.Toasts;

import app.multidex.MultiDexHelper;

import app.tasks.StartupTask;

public final class CalcNoteApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set when the class is first loaded, which happens before attachBaseContext or onCreate run
     * on the instance.
     */
    public static long appStartTime = System.currentTimeMillis();

    /** Holds reference to self. */
    public static CalcNoteApplication instance;

    /**
     * Written only by onActivityResumed and onActivityPaused, so it is true exactly between the
     * resume and pause of a CalcNoteActivity.
     */
    public boolean calcActivityResumed = false;

    /** Session pinned */
    public boolean sessionPinned = false;

    /** Last session activity timestamp */
    public long lastSessionCheck = 0;

    /**
     * Both stay null until loadConfig reads the "aa" and "as" keys; loadConfig retries on each
     * call while either one is still null.
     */
    public String primaryConfig = null;
    public String secondaryConfig = null;

    /**
     * Reads the system setting "firebase.test.lab" and returns true only for the exact text
     * "true"; any exception, including a null instance before onCreate has run, yields false.
     */
    public static boolean isFirebaseTestLab() {
        try {
            ContentResolver cr = CalcNoteApplication.instance.getContentResolver();
            String val = Settings.System.getString(cr, "firebase.test.lab");
            return TextUtils.equals("true", val);
        } catch (Exception ignored) {

        }
        return false;
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The locale wrapper is applied before super so that the base context every later call
        // sees already carries the locale.
        super.attachBaseContext(ViewHelper.wrapWithLocale(base));
        // install secondary dex files unless the VM loads them itself
        if (!MultiDexHelper.vmSupported) {
            // A failure to obtain ApplicationInfo is swallowed and the dex install is skipped,
            // while a failure of the install itself is rethrown.
            ApplicationInfo info = null;
            try {
                try {
                    info = getApplicationInfo();
                } catch (RuntimeException ignored) {
                }
                if (info != null) {
                    MultiDexHelper.install(this, new File(info.sourceDir), new File(info.dataDir));
                }
            } catch (Exception e) {
                // Only the original exception's message text is carried into the new
                // RuntimeException.
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
        }
    }

    /**
     * Returns singleton instance of self.<br>
     *
     * @return application instance
     */
    public static CalcNoteApplication getInstance() {
        return instance;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewHelper.wrapWithLocale(this);
    }

    /**
     * Any Throwable from the feature query is recorded and the method reports false.
     */
    public final boolean isChromeOsArcDevice() {
        try {
            return getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
        } catch (Throwable throwable) {
            ViewHelper.recordException(throwable);
        }
        return false;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // StartupTask(2) runs only on non-emulators below Android 10 (API 29), and it starts
        // before instance is assigned.
        if (!new EnvironmentChecker(this).isEmulator() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            new Thread(new StartupTask(2)).start();
        }

        // Code that runs before this line, and any static helper called before it, sees a null
        // instance.
        CalcNoteApplication.instance = this;

        new Thread(new StartupTask(1)).start();

        // The crash handler wraps the existing default handler, and none is installed when no
        // default handler exists.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (uncaughtExceptionHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashSessionExceptionHandler(uncaughtExceptionHandler));
        }
        CompatUtils.errorHandler = new RxErrorConsumer(this);

        // On MIUI, when shouldApplyTheme allows it, any stored theme other than DARK is replaced:
        // DARK is applied, persisted, and a warning toast is shown. Later launches already store
        // DARK, so the toast appears only on the launch that makes the switch.
        if (CompatUtils.isMiuiRom() && BigDecimalUtils.shouldApplyTheme(this)) {
            Theme miuiForcedTheme = (Theme) AppPreferences.getPreference(SettingKey.CURRENT_THEME);
            if (miuiForcedTheme != Theme.DARK) {
                Theme.DARK.apply();
                miuiForcedTheme = Theme.DARK;
                AppPreferences.setPreference(SettingKey.CURRENT_THEME, miuiForcedTheme);
                Toasts.showWarningRes(this, R.string.toast_message_miui_forced_dark_mode);
            }
        }

        // The session starts fresh, so refreshSession returns true for the first 60 seconds after
        // creation.
        sessionPinned = false;
        lastSessionCheck = System.currentTimeMillis();

        // Activity lifecycle listener
        registerActivityLifecycleCallbacks(this);
        // Runs under Firebase Test Lab only, switching on the debug flag of the registered
        // AppConfig service.
        if (CalcNoteApplication.isFirebaseTestLab()) {
            AppConfig appConfig = ServiceRegistry.get().getService(AppConfig.class);
            appConfig.debug = true;
        }
    }

    /**
     * The session is active if pinned or if at most 60000 ms have passed since lastSessionCheck.
     * The timestamp is reset only when inactive. Example with the check at 0: a call at 30000
     * returns true, a call at 90000 returns false and sets the timestamp to 90000, and a call at
     * 100000 returns true.
     */
    public final boolean refreshSession() {
        boolean isActive = this.sessionPinned || System.currentTimeMillis() - this.lastSessionCheck <= 60 * 1000;
        // Refresh
        if (!isActive) this.lastSessionCheck = System.currentTimeMillis();
        return isActive;
    }

    /**
     * Synchronized so that concurrent callers do not load at the same time.
     */
    public final synchronized void loadConfig() {
        if (this.primaryConfig != null && this.secondaryConfig != null) return;
        InputStream is = null;
        try {
            AssetManager assetManager = getAssets();
            is = assetManager.open("config.txt");
            String content = CommonUtils.readStreamToString(is);
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // Returns with both fields left null unless the package has exactly one signature; the
            // finally block still closes the stream.
            if (signatures.length != 1) return;
            // config.txt is decoded with a value derived from the signing certificate
            JsonObject cfgObject = (JsonObject) JsonDecoder.parse(
                    DebugInfo.build(content, BigDecimalUtils.hash(signatures[0].toByteArray())));
            // A missing "aa" or "as" key throws here and is recorded; primaryConfig may then
            // already be set while secondaryConfig stays null, and the next call loads both again.
            this.primaryConfig = cfgObject.get("aa").getAsString();
            this.secondaryConfig = cfgObject.get("as").getAsString();
        } catch (Exception e) {
            try {
                // Recording is itself guarded so that a failure in the recorder never leaves
                // loadConfig.
                ViewHelper.recordException(e);
            } catch (Exception ignored) {
            }
        } finally {
            CommonUtils.closeSilently(is);
        }
    }

    /** The side menu offers the tutorial; nothing in this build hides it. */
    public final boolean isTutorialHidden() {
        return false;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Other activity types leave the flag untouched.
        if (activity instanceof CalcNoteActivity) {
            this.calcActivityResumed = true;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (activity instanceof CalcNoteActivity) {
            this.calcActivityResumed = false;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }
}
