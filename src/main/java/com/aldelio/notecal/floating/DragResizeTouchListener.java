/*
 * Lets the user drag or resize the floating calculator window by touch, depending on the mode
 * given at construction. On ACTION_DOWN it records the window's starting position (move) or size
 * (resize), together with the finger's raw screen coordinates. Each ACTION_MOVE adds the finger's
 * offset since then to those start values, writes the result into the view's layoutParams and
 * applies it through windowManager.updateViewLayout. Resizing keeps the size between the view's
 * defaultSize and lastScreenSize, and on ACTION_UP asks the editor controller to refresh.
 */
package com.aldelio.notecal.floating;

import android.view.MotionEvent;
import android.view.View;

/**
 * Mode 0 moves the window, any other mode resizes it.
 */
public final class DragResizeTouchListener implements View.OnTouchListener
{
    /**
     * Holds window x at touch-down in move mode but window width in resize mode; startY likewise
     * holds y or height.
     */
    public int startX;
    public int startY;
    /**
     * Raw screen coordinates are used because the window itself moves under the finger, so
     * view-relative coordinates would shift with every update.
     */
    public float startRawX;
    public float startRawY;
    public final int mode;
    public final FloatingCalculatorView view;

    public DragResizeTouchListener(FloatingCalculatorView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (this.mode)
        {
            case 0: {
                // Returning true for ACTION_DOWN is what lets this listener keep receiving the
                // following move events; every other action returns false. Example: with x=100 and
                // rawX=500 at down, a move to rawX=560 gives x=160.
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN: {
                        this.startX = this.view.layoutParams.x;
                        this.startY = this.view.layoutParams.y;
                        this.startRawX = event.getRawX();
                        this.startRawY = event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        this.view.layoutParams.x = this.startX + (int) (event.getRawX() - this.startRawX);
                        this.view.layoutParams.y = this.startY + (int) (event.getRawY() - this.startRawY);
                        this.view.windowManager.updateViewLayout(this.view, this.view.layoutParams);
                        break;
                    }
                    default: {
                        return false;
                    }
                }

                return true;
            }
            default: {
                int newWidth;
                int newHeight;

                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN: {
                        this.startX = this.view.layoutParams.width;
                        this.startY = this.view.layoutParams.height;
                        this.startRawX = event.getRawX();
                        this.startRawY = event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        newWidth = this.startX + (int) (event.getRawX() - this.startRawX);
                        // The lower bound is tested first, so if defaultSize.x were larger than
                        // lastScreenSize.x the minimum would win. Example: a start width of 300
                        // dragged by -200 gives 100, which is raised to defaultSize.x; dragged by
                        // +80 it gives 380, which is kept if it fits the screen width.
                        if (newWidth < this.view.defaultSize.x)
                        {
                            newWidth = this.view.defaultSize.x;
                        }
                        else if (newWidth > this.view.lastScreenSize.x)
                        {
                            newWidth = this.view.lastScreenSize.x;
                        }

                        newHeight = this.startY + (int) (event.getRawY() - this.startRawY);
                        if (newHeight < this.view.defaultSize.y)
                        {
                            newHeight = this.view.defaultSize.y;
                        }
                        else if (newHeight > this.view.lastScreenSize.y)
                        {
                            newHeight = this.view.lastScreenSize.y;
                        }

                        this.view.layoutParams.width = newWidth;
                        this.view.layoutParams.height = newHeight;
                        this.view.windowManager.updateViewLayout(this.view, this.view.layoutParams);
                        break;
                    }
                    // Only the end of a resize triggers the refresh, and false is still returned.
                    case MotionEvent.ACTION_UP: {
                        if (this.view.editorController != null)
                        {
                            this.view.editorController.refreshViews(true);
                        }
                        return false;
                    }
                    default: {
                        return false;
                    }
                }

                return true;
            }
        }
    }
}
