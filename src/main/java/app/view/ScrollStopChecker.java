package app.view;

import app.keypad2.KeypadSubmitListener;
import app.rate.ExchangeRateCache;

import com.aldelio.notecal.ui.view.DetectableScrollView;

/**
 * Work posted by its owner, picked by kind: 13 tells a scroll view's listener that scrolling has
 * stopped (the view posts this 250 ms after the last scroll); 11 refreshes the exchange rate
 * caches on the cache's executor.
 */
public final class ScrollStopChecker implements Runnable {
    public final Object owner;
    public final int kind;

    public ScrollStopChecker(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 11:
                ((ExchangeRateCache) this.owner).refreshCaches();
                return;
            default: {
                DetectableScrollView view = (DetectableScrollView) this.owner;
                KeypadSubmitListener listener = view.scrollStopListenerRef == null ? null : view.scrollStopListenerRef.get();
                if (listener != null) {
                    listener.onScrollStopped(view.getScrollY());
                }
            }
        }
    }
}
