package listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A bound view's click listener (ButterKnife's debouncing one): the click goes to onViewClick.
 */
public abstract class ClickHandlerBase extends DebouncingOnClickListener {

    public abstract void onViewClick(View view);

    @Override
    public final void doClick(View view) {
        onViewClick(view);
    }
}
