/*
 * Switches the floating calculator window between focusable and non-focusable by overwriting its
 * layout flags and applying them through windowManager. Both modes return false, so the touch
 * still reaches other handlers.
 */
package com.aldelio.notecal.floating;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Mode 0 makes the window non-focusable on a touch outside of it, any other mode makes it focusable again.
 */
public final class FocusToggleTouchListener implements View.OnTouchListener
{
    public final int mode;
    public final FloatingCalculatorView view;

    public FocusToggleTouchListener(FloatingCalculatorView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (this.mode)
        {
            case 0: {
                // ACTION_OUTSIDE arrives only because FLAG_WATCH_OUTSIDE_TOUCH is part of the
                // flags; adding FLAG_NOT_FOCUSABLE lets other windows take key input again.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
                {
                    // Flags are assigned, not combined, so any other flag set elsewhere is
                    // dropped.
                    this.view.layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    this.view.windowManager.updateViewLayout(this.view, this.view.layoutParams);
                }

                return false;
            }
            default: {
                // Runs on every touch action, moves included, each time re-applying the same flag
                // set without FLAG_NOT_FOCUSABLE so the window can take keyboard focus.
                this.view.layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                this.view.windowManager.updateViewLayout(this.view, this.view.layoutParams);

                return false;
            }
        }
    }
}
