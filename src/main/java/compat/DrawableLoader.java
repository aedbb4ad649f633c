/*
 * Passes a resource id and theme straight to ResourcesCompat; load and getDrawable behave the
 * same.
 */
package compat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * A drawable resource loaded for a theme (AndroidX ResourcesCompat).
 */
public final class DrawableLoader {

    private DrawableLoader() {
    }

    /**
     * A missing resource id makes ResourcesCompat throw Resources.NotFoundException.
     */
    public static Drawable load(Resources resources, int drawableResId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(resources, drawableResId, theme);
    }

    public static Drawable getDrawable(Resources resources, int drawableResId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(resources, drawableResId, theme);
    }
}
