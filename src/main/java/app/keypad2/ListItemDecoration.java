package app.keypad2;

import android.content.Context;

import widgets.ItemDecorationBase;

/**
 * The divider line between the rows of a settings list.
 */
public class ListItemDecoration extends ItemDecorationBase {

    public ListItemDecoration(Context context) {
        super(context);
    }
}
