/*
 * Holds an icon ImageView and a title TextView for one row.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextRowHolder {
    public ImageView icon;
    public TextView title;
}
