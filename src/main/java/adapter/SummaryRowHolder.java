/*
 * Caches the label and value text views of one summary row.
 */
package adapter;

import android.widget.TextView;

public final class SummaryRowHolder {
    public TextView label;
    public TextView value;
}
