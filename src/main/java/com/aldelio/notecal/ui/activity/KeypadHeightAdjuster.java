/*
 * Mode 0 polls: it reposts itself on the activity's shared mainHandler every 100 ms until
 * KeyboardUtils reports the keyboard as shown. It then stores the measured height and, if the
 * keypad is on and auto height is set, passes that height to showKeypadWithHeight. Mode 1 sets the
 * view pager's layout height directly. Every exception goes to ViewHelper.recordException2 and
 * none reaches the caller.
 */
package com.aldelio.notecal.ui.activity;

import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;

import app.graphics.ViewHelper;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.work2.KeyboardUtils;
import display.DisplayUtils;
import insets.WindowInsetsHelper;

/**
 * Sizes the template editor's keypad. Mode 0 (Android 11 and later, once the soft keyboard
 * starts to show) takes the keyboard's height, as the main screen does; mode 1 (after the first
 * layout) uses the stored keypad height, or the manual percentage of the screen height.
 */
public final class KeypadHeightAdjuster implements Runnable {
    public final UserDefinedTemplateEditorPreferenceActivity activity;
    public final int mode;

    public KeypadHeightAdjuster(UserDefinedTemplateEditorPreferenceActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        UserDefinedTemplateEditorPreferenceActivity activity = this.activity;
        // Checked on each run, so a finishing activity also ends the mode 0 polling loop and no
        // view is touched after finish.
        if (activity.isFinishing()) {
            return;
        }
        try {
            if (mode == 0) {
                int bottom = WindowInsetsHelper.getInsets(activity.rootView.getRootWindowInsets()).bottom;
                if (!KeyboardUtils.isKeyboardShown(activity, bottom, DisplayUtils.getScreenHeight(activity))) {
                    // Keyboard not shown yet, check again later
                    UserDefinedTemplateEditorPreferenceActivity.mainHandler.postDelayed(this, 100L);
                    return;
                }
                // Keyboard height without the navigation bar
                int keypadHeight = bottom - activity.getResources().getDimensionPixelSize(
                        activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
                // Stored even when the keypad is off or auto height is unset, so the measured
                // value is kept for later. Example: a bottom inset of 1000 px and a navigation bar
                // of 126 px store 874. If no navigation_bar_height dimen exists, getIdentifier
                // returns 0, the lookup throws, and the catch below records the exception.
                AppPreferences.INSTANCE.setInt(SettingKey.KEYPAD_HEIGHT_ANDROID11_HIGHER, keypadHeight);
                if (activity.isKeypadEnabled() && AppPreferences.INSTANCE.getBoolean(SettingKey.KEYBOARD_HEIGHT_AUTO)) {
                    activity.keypadHeightPx = keypadHeight;
                    activity.showKeypadWithHeight();
                }
                return;
            }
            if (!activity.isKeypadEnabled()) {
                return;
            }
            int storedHeight = AppPreferences.INSTANCE.getInt(SettingKey.KEYPAD_HEIGHT);
            int height;
            // The stored height is used only when auto height is on and the value is positive.
            // Zero or less falls through to the manual percentage.
            if (AppPreferences.INSTANCE.getBoolean(SettingKey.KEYBOARD_HEIGHT_AUTO) && storedHeight > 0) {
                height = storedHeight;
            } else {
                Point screenSize = DisplayUtils.getScreenSize(activity.getWindowManager().getDefaultDisplay());
                // In portrait the longer screen side counts as the height; in landscape the
                // shorter side does.
                float screenHeight = DisplayUtils.getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT
                        ? Math.max(screenSize.x, screenSize.y) : Math.min(screenSize.x, screenSize.y);
                int indicatorHeight = activity.viewPagerIndicator.getVisibility() == View.VISIBLE ? activity.viewPagerIndicator.getHeight() : 0;
                // Example: a manual setting of 40, a portrait screen of 1080 by 2400 and a visible
                // 48 px indicator give 0.4 × 2400 − 48 = 912 px.
                height = (int) (AppPreferences.INSTANCE.getInt(SettingKey.KEYBOARD_HEIGHT_MANUAL) / 100f * screenHeight) - indicatorHeight;
            }
            // Changing the existing layout params has no effect until requestLayout asks for a new
            // layout pass.
            activity.viewPager.getLayoutParams().height = height;
            activity.viewPager.requestLayout();
        } catch (Exception e) {
            ViewHelper.recordException2(e);
        }
    }
}
