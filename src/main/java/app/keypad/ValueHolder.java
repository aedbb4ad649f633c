/*
 * Holds a single TextView reference for a value cell.
 */
package app.keypad;

import android.widget.TextView;

public final class ValueHolder {
   public TextView text;
}
