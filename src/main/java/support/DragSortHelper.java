package support;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Lets the rows of a list be dragged (ItemTouchHelper) as the callback allows.
 */
public class DragSortHelper extends ItemTouchHelper {

    public DragSortHelper(Callback callback) {
        super(callback);
    }
}
