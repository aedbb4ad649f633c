package items;

/**
 * Puts a holder's view into its tab.
 */
public final class ItemHolderView {

    public final ItemHolder holder;

    public ItemHolderView(ItemHolder holder) {
        this.holder = holder;
    }

    public void refresh() {
        holder.tab.setCustomView(holder.view);
    }
}
