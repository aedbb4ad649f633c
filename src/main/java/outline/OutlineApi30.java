/*
 * Shapes an Outline from a Path of any form through Outline.setPath.
 */
package outline;

import android.graphics.Outline;
import android.graphics.Path;

/** Outline calls of API 30. */
public final class OutlineApi30 {
    private OutlineApi30() {
    }

    public static void setPath(Outline outline, Path path) {
        outline.setPath(path);
    }
}
