/*
 * Holds the single title TextView of a row for reuse.
 */
package adapter;

import android.widget.TextView;

public final class TitleHolder {
    public TextView title;
}
