/*
 * Narrows view-holder creation to a RecyclerView parent and exposes the notify and view-type calls
 * under short final names.
 */
package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows are created for the RecyclerView itself.
 */
public abstract class BaseAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView passes itself as the parent, so the cast holds for its calls; any other
        // ViewGroup throws ClassCastException.
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }

    /** notifyDataSetChanged. */
    public final void d() {
        notifyDataSetChanged();
    }

    /** notifyItemInserted. */
    public final void e(int position) {
        notifyItemInserted(position);
    }

    /** notifyItemRangeChanged. */
    public final void g(int positionStart, int itemCount) {
        // g(2, 3) marks rows 2, 3 and 4 as changed.
        notifyItemRangeChanged(positionStart, itemCount);
    }

    /** notifyItemRemoved. */
    public final void h(int position) {
        // The rows after the position shift up by one.
        notifyItemRemoved(position);
    }

    /** getItemViewType. */
    public final int c(int position) {
        return getItemViewType(position);
    }
}
