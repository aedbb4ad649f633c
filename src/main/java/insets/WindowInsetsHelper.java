package insets;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * The space a window's system bars and soft keyboard take at each edge.
 */
public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    public static Insets getInsets(WindowInsets windowInsets) {
        return WindowInsetsCompat.toWindowInsetsCompat(windowInsets)
                .getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
    }
}
