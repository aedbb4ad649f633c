/*
 * Reacts to layout changes on one of two targets, held as an Object, with the handling chosen by
 * the which value fixed at construction.
 */
package app.widget;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.navigation.d_2;

public final class BottomAppBarLayoutListener implements View.OnLayoutChangeListener {

    public final int which;
    public final Object o;

    public BottomAppBarLayoutListener(Object o, int which) {
        this.which = which;
        this.o = o;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.which) {
            case 0: {
                // This branch always fails with a NullPointerException
                ((BottomAppBar.Behavior) this.o).getClass();
                throw null;
            }
            default: {
                // Any which other than 0 treats the target as d_2. It passes the target and its
                // icon to d_2._access$300, but only while the icon is VISIBLE.
                d_2 bnv = (d_2) this.o;
                if (bnv.icon.getVisibility() == View.VISIBLE) {
                    d_2._access$300(bnv, bnv.icon);
                }
                break;
            }
        }
    }
}
