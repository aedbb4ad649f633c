/*
 * Holds the one label view that SelectorAdapter's mode 0 rows keep in their view tag.
 */
package app.ui;

import android.widget.TextView;

public final class TextHolder {
    public TextView label;

    public TextHolder() {
    }
}
