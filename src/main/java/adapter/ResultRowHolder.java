package adapter;

import android.view.View;
import android.widget.TextView;

/**
 * The views of a list row with a coloured background and an iconed label.
 */
public final class ResultRowHolder {
    public View container;
    public TextView title;
}
