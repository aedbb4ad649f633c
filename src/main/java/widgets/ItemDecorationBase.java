package widgets;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The divider line between the rows of the settings lists.
 */
public class ItemDecorationBase extends DividerItemDecoration {

    public ItemDecorationBase(Context context) {
        super(context, VERTICAL);
    }
}
