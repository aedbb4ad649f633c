/*
 * Holds a converter row's container and title TextViews, so they are looked up once.
 */
package adapter;

import android.widget.TextView;

public final class ConverterRowHolder {
    public TextView container;
    public TextView title;
}
