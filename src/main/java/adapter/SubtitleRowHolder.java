/*
 * Holds a row's container layout and title TextView for reuse.
 */
package adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class SubtitleRowHolder {
    public LinearLayout container;
    public TextView title;
}
