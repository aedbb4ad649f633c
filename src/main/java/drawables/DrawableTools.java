package drawables;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Drawable wrapping for tinting. */
public final class DrawableTools {
    private DrawableTools() {
    }

    public static Drawable wrap(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }

    /** A mutable copy, so tinting it leaves the shared constant state of the original alone. */
    public static Drawable mutateCopy(Drawable drawable) {
        Drawable.ConstantState state = drawable.getConstantState();
        return (state != null ? state.newDrawable() : drawable).mutate();
    }
}
