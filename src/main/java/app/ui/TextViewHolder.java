/*
 * Mutable holder for a single TextView reference, with no behaviour.
 */
package app.ui;

import android.widget.TextView;

public final class TextViewHolder {
    public TextView titleView;
}
