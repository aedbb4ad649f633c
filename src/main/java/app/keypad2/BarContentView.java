package app.keypad2;

import android.view.View;

/**
 * The content of a message bar (its text and action button).
 */
public final class BarContentView {

    public final View view;

    public BarContentView(View view) {
        this.view = view;
    }
}
