/*
 * Sets an Outline's shape from a Path through setConvexPath, with its deprecation warning silenced
 * here.
 */
package outline;

import android.graphics.Outline;
import android.graphics.Path;

/** Outline calls of API 21. */
public final class OutlineApi21 {
    private OutlineApi21() {
    }

    @SuppressWarnings("deprecation")
    public static void setConvexPath(Outline outline, Path path) {
        outline.setConvexPath(path);
    }
}
