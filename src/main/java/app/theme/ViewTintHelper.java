package app.theme;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Tints a view's background (the underline of an edit text) with a colour list.
 */
public final class ViewTintHelper {
    private ViewTintHelper() {
    }

    public static void applyTint(View view, ColorStateList tintList) {
        ViewCompat.setBackgroundTintList(view, tintList);
    }
}
