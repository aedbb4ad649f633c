/*
 * Caches one currency row's views: background layout, title, subtitle and two icons.
 */
package adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CurrencyRowHolder {
    public LinearLayout container;
    public TextView title;
    public TextView subtitle;
    public ImageView firstIcon;
    public ImageView secondIcon;
}
