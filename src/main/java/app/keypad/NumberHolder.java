package app.keypad;

import android.widget.TextView;

/**
 * The view of a list row that shows a number.
 */
public final class NumberHolder {
    public TextView text;
}
