/*
 * Holds a row's title and subtitle TextViews, so they are looked up once.
 */
package adapter;

import android.widget.TextView;

public final class TwoLineRowHolder {
    public TextView title;
    public TextView subtitle;
}
