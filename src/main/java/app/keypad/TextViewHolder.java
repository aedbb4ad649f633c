/*
 * Plain mutable holder for a single TextView; it has no behavior.
 */
package app.keypad;

import android.widget.TextView;

public final class TextViewHolder {
    public TextView textView;
}
