package app.serialization;

/**
 * Colour arithmetic for the editor's syntax colours.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * Mixes color toward target by ratio: 0 keeps color, 1 gives target.
     */
    public static int blend(int color, float ratio, int target) {
        return androidx.core.graphics.ColorUtils.blendARGB(color, target, ratio);
    }
}
