package app.math;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.calc.NumericResult;
import app.calc.StatisticsAccumulator;
import app.calc.SummaryType;
import app.calc.TaxedStatistics;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.DarkTheme;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Shared helpers: showing dialogs, the dark theme, drawables, the summary accumulators and the
 * signature digest.
 */
public final class BigDecimalUtils {

    private BigDecimalUtils() {
    }

    // ---- dialogs

    /** Shows the dialog unless the fragment manager has already saved its state. */
    public static void showDialog(FragmentManager fragmentManager, DialogFragment dialog, String tag) {
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        dialog.show(fragmentManager, tag);
    }

    public static void showFragment(FragmentManager fragmentManager, DialogFragment dialog, String tag) {
        showDialog(fragmentManager, dialog, tag);
    }

    public static void showDialogFragment(FragmentManager fragmentManager, DialogFragment dialog, String tag) {
        showDialog(fragmentManager, dialog, tag);
    }

    // ---- theme

    /** True when the context shows the night (dark) resources. */
    public static boolean isDarkTheme(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The editor's dark colours are used when the screen is dark (see JavascriptEditor). */
    public static boolean isLargeScreen(Context context) {
        return isDarkTheme(context);
    }

    /** True when the system (not the app) is in dark mode. */
    public static boolean isSystemDarkMode(Context context) {
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** On ROMs that darken apps themselves, the app switches to its dark theme when the system is dark. */
    public static boolean shouldApplyTheme(Context context) {
        return isSystemDarkMode(context);
    }

    /** Applies the DARK_THEME setting as the app's night mode. */
    public static void applyTheme() {
        DarkTheme darkTheme = (DarkTheme) AppPreferences.getValue(SettingKey.DARK_THEME);
        int mode;
        if (darkTheme == DarkTheme.DARK) {
            mode = AppCompatDelegate.MODE_NIGHT_YES;
        } else if (darkTheme == DarkTheme.LIGHT) {
            mode = AppCompatDelegate.MODE_NIGHT_NO;
        } else {
            mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public static void initialize() {
        applyTheme();
    }

    // ---- drawables

    public static Drawable loadDrawable(Context context, int drawableResId) {
        return AppCompatResources.getDrawable(context, drawableResId);
    }

    public static Drawable getDrawable(Context context, int drawableResId) {
        return AppCompatResources.getDrawable(context, drawableResId);
    }

    // ---- summaries

    /** An empty accumulator computing the statistic of the given summary type. */
    public static NumericResult createSummarizer(SummaryType type, ExecutionContext context) {
        switch (type) {
            case AVERAGE:
                return new StatisticsAccumulator(context, 0);
            case STANDARD_DEVIATION:
                return new StatisticsAccumulator(context, 1);
            case VARIANCE:
                return new StatisticsAccumulator(context, 3);
            case TAX_INCLUDED:
                return new TaxedStatistics(context, 1);
            case TAX_EXCLUDED:
                return new TaxedStatistics(context, 0);
            default:
                return new StatisticsAccumulator(context, 2);
        }
    }

    public static NumericResult summarize(SummaryType type, ExecutionContext context) {
        return createSummarizer(type, context);
    }

    // ---- signature

    /** Base64 of the SHA-1 digest of the bytes (the form a signing certificate is compared in). */
    public static String encode(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encodeBytes(byte[] bytes) {
        return encode(bytes);
    }

    /**
     * The key that opens the app's hidden configuration asset. Not rebuilt: the caller records the
     * failure and keeps running without that configuration.
     */
    public static String hash(byte[] bytes) {
        throw new UnsupportedOperationException("the hidden configuration is not read in this build");
    }
}
