package app.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Pixel to sp conversion that follows the non-linear font scaling of Android 14 and later.
 */
public final class SpUnitConverter {
    private SpUnitConverter() {
    }

    public static float pxToSp(float px, DisplayMetrics metrics) {
        return TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, px, metrics);
    }
}
