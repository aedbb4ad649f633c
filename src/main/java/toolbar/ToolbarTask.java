/*
 * A Runnable that recolours a toolbar's navigation and overflow icons with one colour filter when
 * it runs.
 */
package toolbar;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

/** Tints the toolbar's navigation and overflow icons with the given colour once it has laid them out. */
public final class ToolbarTask implements Runnable {
    private final Toolbar toolbar;
    private final int color;
    private final int kind;

    public ToolbarTask(Toolbar toolbar, int color, int kind) {
        this.toolbar = toolbar;
        this.color = color;
        this.kind = kind;
    }

    @Override
    public void run() {
        // SRC_ATOP keeps each icon's alpha shape and paints the given colour over its pixels.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        Drawable navigation = toolbar.getNavigationIcon();
        if (navigation != null) {
            // mutate() gives this icon its own state, so other drawables loaded from the same
            // resource keep their colour.
            navigation.mutate().setColorFilter(filter);
        }
        Drawable overflow = toolbar.getOverflowIcon();
        // A toolbar may have no navigation or overflow icon, and each missing one is skipped.
        if (overflow != null) {
            overflow.mutate().setColorFilter(filter);
        }
    }
}
