package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.ui.view.CircleIndicator2;

/**
 * Redraws the page indicator's dots when the keypad pager's pages change. The kind is the one the
 * indicator registers with.
 */
public final class AdapterDataObserver extends RecyclerView.AdapterDataObserver {
    public final Object owner;
    public final int kind;

    public AdapterDataObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged() {
        CircleIndicator2 indicator = (CircleIndicator2) this.owner;
        if (indicator.viewPager == null || indicator.pagerAdapter == null) {
            return;
        }
        int count = indicator.pagerAdapter.keypadDefinitions.size();
        if (count == indicator.itemCount) {
            return;
        }
        indicator.itemCount = count;
        indicator.createIndicators();
    }
}
