/*
 * Static forwarders to DrawableCompat's tint colour and tint mode setters.
 */
package tint;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** DrawableCompat's tint setters under the names their callers use. */
public final class TintUtils {

    private TintUtils() {
    }

    public static void setTint(Drawable drawable, int color) {
        // The colour is a packed ARGB int, not a resource id.
        DrawableCompat.setTint(drawable, color);
    }

    public static void setTintMode(Drawable drawable, PorterDuff.Mode mode) {
        DrawableCompat.setTintMode(drawable, mode);
    }
}
