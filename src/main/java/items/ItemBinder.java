package items;

/**
 * Fills the holder of the tab at a position (its custom view).
 */
public interface ItemBinder {

    void bindViewHolder(ItemHolder holder, int position);
}
