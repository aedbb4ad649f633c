/*
 * Drag-helper callback that lets a DrawerLayout's side drawer be dragged horizontally and settled
 * open or closed. Each instance serves one edge, given by edgeGravity. It relies on dragHelper
 * being assigned before drags arrive. Captured views are clamped to the strip between hidden and
 * fully shown, and their shown fraction is pushed to the layout on every move. On release, the
 * helper settles them at the open or closed position.
 */
package app.drawer;

import app.core.CallbackRunnable;
import app.drag.DragHelper;
import app.widget.ListEditorHost;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerViewDragCallback extends ListEditorHost {
    public final int edgeGravity;
    public final DrawerLayout drawerLayout;
    /**
     * Not set by the constructor; it must be assigned before onEdgeDragStarted,
     * onViewDragStateChanged or onViewReleased run, or those calls throw NullPointerException.
     */
    public DragHelper dragHelper;
    public final CallbackRunnable peekRunnable;

    public DrawerViewDragCallback(DrawerLayout drawerLayout, int gravity)
    {
        this.drawerLayout = drawerLayout;
        // Created once, so onEdgeTouched always posts the same runnable instance.
        peekRunnable = new CallbackRunnable(this, 6);
        edgeGravity = gravity;
    }

    @Override // app.widget.ListEditorHost
    public final int clampViewPositionHorizontal(View view, int left)
    {
        DrawerLayout drawerLayout = this.drawerLayout;
        boolean isDrawerViewLeft = drawerLayout.a(view, 3);
        int clampedLeft;
        // When a(view, 3) holds, left is clamped to [-width, 0]: for width 300, left -400 gives
        // -300 and left 50 gives 0. Otherwise it is clamped to [parentWidth - width, parentWidth]:
        // a 1080 parent and width 300 keep left within [780, 1080].
        if ((isDrawerViewLeft)) {
            clampedLeft = -view.getWidth();
            clampedLeft = Math.max(clampedLeft, Math.min(left, 0));
        } else {
            int width = drawerLayout.getWidth();
            clampedLeft = Math.max(width - view.getWidth(), Math.min(left, width));
        }
        return clampedLeft;
    }

    @Override // app.widget.ListEditorHost
    public final int clampViewPositionVertical(View view, int top)
    {
        // Returning the current top pins the view vertically.
        return view.getTop();
    }

    @Override // app.widget.ListEditorHost
    public final int getViewHorizontalDragRange(View view)
    {
        int range;
        boolean isDrawerViewLeft = DrawerLayout.p(view);
        // The range is the view's full width when p(view) holds, and 0 otherwise.
        if ((isDrawerViewLeft)) {
            range = view.getWidth();
        } else {
            range = 0;
        }
        return range;
    }

    @Override // app.widget.ListEditorHost
    public final void onEdgeDragStarted(int edgeFlags, int pointerId)
    {
        DrawerLayout drawerLayout = this.drawerLayout;
        // Only bit 1 of edgeFlags is tested. If it is set, the Gravity.LEFT (3) drawer is picked;
        // any other flags pick the Gravity.RIGHT (5) one. Capture also needs a non-null view with
        // i(view) equal to 0.
        int leftEdge = edgeFlags & 1;
        View view;
        if ((leftEdge == 1)) {
            view = drawerLayout.e(3);
        } else {
            view = drawerLayout.e(5);
        }
        boolean isDrawerViewLeft;
        if (((isDrawerViewLeft = view != null) && (isDrawerViewLeft = drawerLayout.i(view) == 0))) {
            dragHelper.captureChildView(view, pointerId);
        }
    }

    @Override // app.widget.ListEditorHost
    public final void onEdgeTouched()
    {
        // Posts peekRunnable 160 ms later; each touch posts it again.
        drawerLayout.postDelayed(peekRunnable, 160);
    }

    @Override // app.widget.ListEditorHost
    public final void onViewCaptured(View view, int activePointerId)
    {
        int edgeEnabled = 3;
        DrawerLayoutParams layoutParams = (DrawerLayoutParams) view.getLayoutParams();
        // isPeeking is cleared as soon as a drag captures the view.
        layoutParams.isPeeking = false;

        // Close the drawer on the opposite edge
        if (edgeGravity == edgeEnabled) {
            edgeEnabled = 5;
        }
        DrawerLayout drawerLayout = this.drawerLayout;
        View edgeView = drawerLayout.e(edgeEnabled);
        if (edgeView != null) {
            drawerLayout.b(edgeView);
        }
    }

    @Override // app.widget.ListEditorHost
    public final void onViewDragStateChanged(int state)
    {
        // Forwards whatever view dragHelper currently holds, together with the new state.
        View view = dragHelper.capturedView;
        drawerLayout.y(view, state);
    }

    @Override // app.widget.ListEditorHost
    public final void onViewPositionChanged(View view, int left, int top)
    {
        int width = view.getWidth();
        DrawerLayout drawerLayout = this.drawerLayout;
        boolean isDrawerViewLeft = drawerLayout.a(view, 3);
        float visibleWidth;
        if ((isDrawerViewLeft)) {
            visibleWidth = (float) (width + left);
        } else {
            int rightWidth = drawerLayout.getWidth() - left;
            visibleWidth = (float) rightWidth;
        }
        // For a left drawer of width 300 at left -120: 180/300 = 0.6. For a right drawer at left
        // 900 in a 1080 layout: 180/300 = 0.6. Float division means a zero-width view gives NaN or
        // infinity rather than an exception.
        float offset = visibleWidth / width;
        drawerLayout.u(view, offset);

        int finalVisibility;
        // A fully hidden drawer (offset exactly 0) becomes INVISIBLE; any visible part keeps
        // it VISIBLE.
        if ((offset == 0.0F)) {
            finalVisibility = View.INVISIBLE;
        } else {
            finalVisibility = View.VISIBLE;
        }
        view.setVisibility(finalVisibility);
        drawerLayout.invalidate();
    }

    @Override // app.widget.ListEditorHost
    public final void onViewReleased(View view, float xVelocity, float yVelocity)
    {
        DrawerLayout drawerLayout = this.drawerLayout;
        DrawerLayoutParams layoutParams = (DrawerLayoutParams) view.getLayoutParams();
        // onScreen comes from the layout params; it is not recomputed from the view's current
        // left.
        float onScreen = layoutParams.onScreen;
        int finalLeft = 0;
        int width = view.getWidth();
        boolean isDrawerViewLeft;
        // Settle open when flung toward the open side, or when not flung and more than half visible
        if (((isDrawerViewLeft = drawerLayout.a(view, 3)))) {
            // Left drawer, width 300: velocity 200 settles at 0; velocity 0 with onScreen 0.6
            // settles at 0, and with onScreen 0.4 at -300; any negative velocity settles at -300,
            // however much is shown.
            finalLeft = -width;
            boolean lessThanLimit = xVelocity > 0.0F;
            if (!(lessThanLimit = lessThanLimit) && (xVelocity == 0.0F) && onScreen > 0.5F) {
                lessThanLimit = true;
            }
            if ((lessThanLimit = lessThanLimit)) finalLeft = 0;
        } else {
            // Right drawer, width 300, in a 1080 layout: negative velocity settles at 780,
            // positive at 1080, and zero velocity at 780 only when onScreen exceeds 0.5.
            int parentWidth = drawerLayout.getWidth();
            finalLeft = parentWidth;
            boolean lessThanLimit = xVelocity < 0.0F;
            if (!(lessThanLimit = lessThanLimit) &&
                    (xVelocity == 0.0F) && (onScreen > 0.5F)) {
                lessThanLimit = true;
            }
            if (lessThanLimit) finalLeft = parentWidth - width;
              else finalLeft = parentWidth;
        }
        int top = view.getTop();
        dragHelper.settleCapturedViewAt(finalLeft, top);
        drawerLayout.invalidate();
    }

    @Override // app.widget.ListEditorHost
    public final boolean tryCaptureView(View view, int pointerId)
    {
        DrawerLayout drawerLayout = this.drawerLayout;
        // All three checks must pass; && short-circuits, so later checks are skipped once one
        // fails.
        boolean canCapture = DrawerLayout.p(view) && drawerLayout.a(view, edgeGravity) &&
                drawerLayout.i(view) == 0;
        return canCapture;
    }
}
