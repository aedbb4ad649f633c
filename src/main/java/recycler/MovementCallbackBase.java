package recycler;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Drag and swipe rules of a list (ItemTouchHelper's callback): the subclass says which rows may
 * move; a row dragged over another swaps places with it in movableItems(), after which
 * itemsMoved() may store the new order.
 */
public abstract class MovementCallbackBase extends ItemTouchHelper.Callback {
    /** Not measured yet. */
    public int cachedMaxScrollSpeed = -1;
    public int swipeDirs;
    public int dragDirs;

    public abstract int getMovementFlags(RecyclerView.ViewHolder viewHolder);

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return getMovementFlags(viewHolder);
    }

    /** The list the rows show, in row order; null if the rows cannot be reordered. */
    public List movableItems() {
        return null;
    }

    /** The rows' order changed. */
    public void itemsMoved() {
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        List items = movableItems();
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (items == null || from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return false;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        recyclerView.getAdapter().notifyItemMoved(from, to);
        itemsMoved();
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
