package sparsecompat;

import android.util.LongSparseArray;

/** LongSparseArray operations used on the platform's resource caches. */
public final class SparseArrayAccess {
    private SparseArrayAccess() {
    }

    public static void clear(LongSparseArray<?> array) {
        array.clear();
    }
}
