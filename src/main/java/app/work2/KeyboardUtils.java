package app.work2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.view.DrawerDelegate;

/**
 * Soft keyboard and keypad height helpers. An instance wraps an activity: as a DrawerDelegate it
 * drives the platform action bar's up indicator (for activities without an AppCompat delegate),
 * and start() hides the soft keyboard so that a message shown over the activity stays visible.
 */
public final class KeyboardUtils implements DrawerDelegate {

    /** A bottom inset or keyboard height above this share of the screen height is a keyboard. */
    private static final float KEYBOARD_MIN_SHARE = 0.15f;

    private final Activity activity;
    private final int kind;

    public KeyboardUtils(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** True when the window's bottom inset is large enough to be the soft keyboard. */
    public static boolean isKeyboardShown(Activity activity, int bottomInset, int screenHeight) {
        return bottomInset > screenHeight * KEYBOARD_MIN_SHARE;
    }

    /** True when a measured keyboard height in the given orientation is a real keyboard. */
    public static boolean isKeyboardVisible(Activity activity, int keyboardHeight, int orientation) {
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        return orientation == activity.getResources().getConfiguration().orientation
                && keyboardHeight > screenHeight * KEYBOARD_MIN_SHARE;
    }

    /**
     * The keypad height in pixels: the stored keyboard height when there is one (the Android 11+
     * value first), otherwise the manual share of the screen height.
     */
    public static int getKeypadHeight(Activity activity) {
        int stored = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? AppPreferences.getInt(SettingKey.KEYPAD_HEIGHT_ANDROID11_HIGHER) : 0;
        if (stored == 0) {
            stored = AppPreferences.getInt(SettingKey.KEYPAD_HEIGHT);
        }
        if (stored > 0) {
            return stored;
        }
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        return (int) (AppPreferences.getInt(SettingKey.KEYBOARD_HEIGHT_MANUAL) / 100f * screenHeight);
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public void start() {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public Context getThemedContext() {
        ActionBar actionBar = activity.getActionBar();
        return actionBar != null ? actionBar.getThemedContext() : activity;
    }

    @Override
    public Drawable getUpIndicator() {
        TypedArray a = getThemedContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
        Drawable result = a.getDrawable(0);
        a.recycle();
        return result;
    }

    @Override
    public boolean isNavigationVisible() {
        ActionBar actionBar = activity.getActionBar();
        return actionBar != null && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Override
    public void setUpIndicator(Drawable upDrawable, int contentDescRes) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(upDrawable);
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    @Override
    public void setActionBarDescription(int contentDescRes) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }
}
