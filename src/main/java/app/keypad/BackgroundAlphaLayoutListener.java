/*
 * Applies the saved background alpha setting to a view once it has been laid out, then unregisters
 * itself so later layout passes leave the alpha alone. The mode is stored, but every branch of
 * onGlobalLayout does the same work.
 */
package app.keypad;

import android.view.View;
import android.view.ViewTreeObserver;

import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;

public final class BackgroundAlphaLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final View view;

    public BackgroundAlphaLayoutListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        // Cases 0, 1 and default are identical. Removing the listener inside the callback makes
        // the alpha apply on the first global layout only; if it stayed registered, the alpha
        // would be reapplied on every pass.
        switch (mode) {
            case 0: {
                final View j;
                CommonUtils.setViewAlpha(j = this.view, AppPreferences.INSTANCE.getInt(SettingKey.BACKGROUND_ALPHA_CHANNEL), false);
                j.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            }
            case 1: {
                final View j = this.view;
                CommonUtils.setViewAlpha(j, AppPreferences.INSTANCE.getInt(SettingKey.BACKGROUND_ALPHA_CHANNEL), false);
                j.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            }
            default: {
                final View j = this.view;
                CommonUtils.setViewAlpha(j, AppPreferences.INSTANCE.getInt(SettingKey.BACKGROUND_ALPHA_CHANNEL), false);
                j.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            }
        }
    }
}
