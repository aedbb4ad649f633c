/*
 * Caches the views of one drawer row, a root layout, two icons and two texts.
 */
package adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DrawerItemHolder {
    public LinearLayout root;
    public ImageView icon;
    public ImageView actionIcon;
    public TextView title;
    public TextView subtitle;

}
