package bar;

import android.view.View;
import android.view.ViewGroup;

/**
 * A message bar shown at the bottom of a parent view until it is dismissed or its time is up;
 * BarManager decides when.
 */
public class TransientBar {

    public final ViewGroup parent;
    public final View view;
    public int duration;
    public final BarCallback managerCallback = new BarCallback() {
        @Override
        public void show() {
            showView();
        }

        @Override
        public void dismiss(int event) {
            hideView(event);
        }
    };

    public TransientBar(ViewGroup parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    public void showView() {
        if (view.getParent() == null) {
            parent.addView(view);
        }
        BarManager.getInstance().onShown(managerCallback);
    }

    public void hideView(int event) {
        parent.removeView(view);
        BarManager.getInstance().onDismissed(managerCallback);
    }

    /** Dismisses the bar through the manager, so a waiting bar follows. */
    public void dismiss(int event) {
        BarManager manager = BarManager.getInstance();
        synchronized (manager.lock) {
            if (manager.isCurrent(managerCallback)) {
                manager.cancelBar(manager.currentBar, event);
            } else if (manager.nextBar != null && manager.nextBar.isBar(managerCallback)) {
                manager.cancelBar(manager.nextBar, event);
            }
        }
    }
}
