/*
 * Holds a single TextView reference for a label row.
 */
package app.keypad;

import android.widget.TextView;

public final class LabelHolder {
   public TextView text;
}
