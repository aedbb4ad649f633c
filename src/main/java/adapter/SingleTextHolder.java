/*
 * Caches the single text view of a simple list row.
 */
package adapter;

import android.widget.TextView;

public final class SingleTextHolder {

    public TextView text;

}
