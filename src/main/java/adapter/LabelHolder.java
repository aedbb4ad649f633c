/*
 * Holds the single label TextView of a row, so it is looked up once.
 */
package adapter;

import android.widget.TextView;

public final class LabelHolder {
    public TextView label;
}
