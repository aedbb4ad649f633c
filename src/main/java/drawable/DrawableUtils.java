package drawable;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** DrawableCompat's wrap under the name its callers use. */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static Drawable wrap(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }
}
