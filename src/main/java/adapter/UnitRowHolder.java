/*
 * Holds a unit row's container layout and title TextView for reuse.
 */
package adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class UnitRowHolder {
    public LinearLayout container;
    public TextView title;
}
