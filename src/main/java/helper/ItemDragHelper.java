package helper;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Lets the rows of a list be dragged (ItemTouchHelper) as the callback allows.
 */
public class ItemDragHelper extends ItemTouchHelper {

    public ItemDragHelper(Callback callback) {
        super(callback);
    }
}
