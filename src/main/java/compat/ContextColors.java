/*
 * Thin wrappers that pass a resource id to the AndroidX helpers, so callers get theme-aware
 * results on every API level.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

/**
 * Colour and drawable resources resolved for the context's theme (AndroidX).
 */
public final class ContextColors {

    private ContextColors() {
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static Drawable loadDrawable(Context context, int drawableResId) {
        // AppCompatResources can also inflate vector drawables on older API levels.
        return AppCompatResources.getDrawable(context, drawableResId);
    }
}
