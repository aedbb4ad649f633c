/*
 * Runnable that hands one int to a target chosen by kind. Kinds 0 and 3 forward it to a
 * RecyclerView's b0_2 delegate, kind 1 to the service's cancel call, and kind 2 uses it as a color
 * to tint a Toolbar's icons. Kinds 4, 5, 6 and any other kind pass it to methods of their own
 * target types. The target is cast on each run, so its runtime type must match the kind.
 */
package app.dispatch;

import B0.b0_2;

import X3.D_2;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.c0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import s5.E1_2;
import s5.Z_2;
import s5.k_2;

/**
 * Passes a single int argument to one of several targets, selected by {@code kind}.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    /**
     * The int handed to the target; for kind 2 it is a color int.
     */
    public final int arg;
    public final int kind;

    public TaskRunnable(Object target, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Shortcut for kind 0 with a RecyclerView target.
     */
    public TaskRunnable(int i, RecyclerView recyclerView) {
        this.kind = 0;
        this.arg = i;
        this.target = recyclerView;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        int i = this.arg;
        int kind = this.kind;
        switch (kind) {
            case 0:
                RecyclerView recyclerView = (RecyclerView) obj;
                // Nothing is forwarded while J is set or the delegate z is null.
                if (!recyclerView.J) {
                    b0_2 delegate = recyclerView.z;
                    if (delegate != null) {
                        delegate.E0(recyclerView, i);
                    }
                }
                return;
            case 1:
                SystemForegroundService systemForegroundService = (SystemForegroundService) obj;
                systemForegroundService.q.cancel(i);
                return;
            case 2:
                ViewGroup toolbar = (Toolbar) obj;
                int childCount = toolbar.getChildCount();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    View childAt = toolbar.getChildAt(childIndex);
                    // A new SRC_ATOP filter is built for every child, tinting the icons with arg
                    // while keeping their alpha.
                    PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(i, PorterDuff.Mode.SRC_ATOP);
                    if (childAt instanceof ImageButton) {
                        ImageButton imageButton = (ImageButton) childAt;
                        // mutate gives this button its own drawable state, so the tint does not
                        // reach other users of the same drawable.
                        imageButton.getDrawable().mutate().setColorFilter(porterDuffColorFilter);
                    }
                    if (childAt instanceof ActionMenuView) {
                        ViewGroup actionMenuView = (ActionMenuView) childAt;
                        int childCount2 = actionMenuView.getChildCount();
                        for (int itemIndex = 0; itemIndex < childCount2; itemIndex++) {
                            View childAt2 = actionMenuView.getChildAt(itemIndex);
                            if (childAt2 instanceof ActionMenuItemView) {
                                TextView actionMenuItemView = (ActionMenuItemView) childAt2;
                                int length = actionMenuItemView.getCompoundDrawables().length;
                                for (int drawableIndex = 0; drawableIndex < length; drawableIndex++) {
                                    // Tinting of each non-null compound drawable is posted to the
                                    // item view's queue as a c0_2 task, so it runs later on that
                                    // view's thread rather than inside this loop.
                                    if (actionMenuItemView.getCompoundDrawables()[drawableIndex] != null) {
                                        childAt2.post(new c0_2(this, childAt2, drawableIndex, porterDuffColorFilter));
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            case 3:
                // Same as kind 0, but the RecyclerView is taken from the t field of the l_2
                // target.
                RecyclerView recyclerView2 = ((com.google.android.material.datepicker.l_2) obj).t;
                if (!recyclerView2.J) {
                    b0_2 delegate2 = recyclerView2.z;
                    if (delegate2 != null) {
                        delegate2.E0(recyclerView2, i);
                    }
                }
                return;
            case 4:
                ((com.google.android.material.navigation.d_2) obj).h(i);
                return;
            case 5:
                D_2 holder = (D_2) obj;
                // Only an open E1_2 receives the value. If b throws, the throwable goes to n's b
                // and the E1_2 is closed, and the runnable ends without rethrowing.
                if (!((E1_2) holder.o).isClosed()) {
                    try {
                        ((E1_2) ((D_2) obj).o).b(i);
                        return;
                    } catch (Throwable th) {
                        ((k_2) holder.n).b(th);
                        ((E1_2) holder.o).close();
                        return;
                    }
                }
                return;
            // Kind 6 forwards to d on the b field of a k_2 target; any unlisted kind forwards to e
            // on the f field of a Z_2 target.
            case 6:
                ((k_2) obj).b.d(i);
                return;
            default:
                ((Z_2) obj).f.e(i);
                return;
        }
    }
}
