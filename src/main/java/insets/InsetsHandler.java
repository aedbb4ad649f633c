package insets;

import android.view.View;
import android.view.WindowInsets;

import support.InitialPadding;

/** Applies window insets to a view, given the padding it had before any insets. */
public interface InsetsHandler {
    WindowInsets onApplyWindowInsets(View view, WindowInsets insets, InitialPadding initialPadding);
}
