/*
 * Forwards every insets pass for the view it is set on to the handler, together with the padding
 * captured earlier. The handler's return value goes back unchanged, so the handler decides which
 * insets are consumed.
 */
package model;

import android.view.View;
import android.view.WindowInsets;

import insets.InsetsHandler;
import support.InitialPadding;

/** Window-insets listener that hands the insets and the view's initial padding to a handler. */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    private final int kind;
    private final InsetsHandler handler;
    private final InitialPadding initialPadding;

    public InsetsListener(int kind, InsetsHandler handler, InitialPadding initialPadding) {
        this.kind = kind;
        this.handler = handler;
        this.initialPadding = initialPadding;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        return handler.onApplyWindowInsets(view, insets, initialPadding);
    }
}
