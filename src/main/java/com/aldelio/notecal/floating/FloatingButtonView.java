/*
 * Shows a small draggable overlay button and turns touches on it into either a drag or a tap. A
 * touch-down records where the finger and the window started. Moving past the touch slop shows the
 * trash overlay and moves the window by the finger's offset. On release, a drag dropped over the
 * trash turns the floating-widget setting off and stops the owning service. A tap swaps the button
 * for the service's floating calculator, after asking a resumed main screen to save its state
 * first. A configuration change re-reads the display and moves the button back to the origin.
 */
package com.aldelio.notecal.floating;

import app.util.CommonUtils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import overlay.FloatingButtonListener;
import app.notes.FloatingTrashView;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.CalcNoteApplication;

import java.lang.ref.WeakReference;

import display.DisplayUtils;

import broadcast.LocalBroadcaster;

public final class FloatingButtonView extends FrameLayout {

    /**
     * Window manager the button is added to and positioned through; updateViewLayout on it moves
     * the overlay.
     */
    public final WindowManager windowManager;
    /**
     * Overlay window parameters; x and y hold the button's current position and are rewritten on
     * every drag step.
     */
    public final WindowManager.LayoutParams layoutParams;
    public final DisplayMetrics displayMetrics;
    public final ImageView icon;
    /**
     * Trash overlay that is attached only while a drag is in progress and is detached when the
     * finger lifts.
     */
    public final FloatingTrashView dragHelper;

    public Point screenSize;
    /**
     * Held weakly so the button does not keep the listener reachable; on release the listener is
     * cast to FloatingService.
     */
    public WeakReference<FloatingButtonListener> listener;
    /**
     * Drag threshold of 8 dp in pixels, set in the constructor; at density 2.0 it is 16 px.
     */
    public float touchSlop = 0;

    /**
     * Raw screen coordinates of the touch-down, used as the origin for finger offsets.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Window position at touch-down; each move adds the finger offset to it rather than to the
     * last position.
     */
    public int initialX;
    public int initialY;

    /**
     * Set once a move passes the slop; ACTION_UP uses it to tell a drag from a tap.
     */
    public boolean moved = false;

    public FloatingButtonView(Context context, WindowManager windowManager) {
        super(context);

        this.windowManager = windowManager;

        // get density
        this.displayMetrics = new DisplayMetrics();
        // Fills displayMetrics so that density is available for the touch slop below.
        this.windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);

        this.screenSize = DisplayUtils.getScreenSize(windowManager.getDefaultDisplay());
        this.touchSlop = (this.displayMetrics.density * 8);

        this.icon = new ImageView(context);
        // The icon is a fixed 48 dp square, converted to pixels for the current display.
        int size = DisplayUtils.dpToPx(getContext(), 48);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(size, size);
        this.icon.setLayoutParams(imageLayoutParams);
        this.icon.setImageResource(2131231071);
        this.addView(this.icon);

        this.dragHelper = new FloatingTrashView(context, this.windowManager);

        // prepare LayoutParams
        int type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL lets touches
        // outside the button reach other windows.
        this.layoutParams = new WindowManager.LayoutParams(
	    WindowManager.LayoutParams.WRAP_CONTENT,
	    WindowManager.LayoutParams.WRAP_CONTENT,
	    type,
	    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
	      | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
	      | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
	      | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
	      | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
	    PixelFormat.TRANSLUCENT
        );
    }

    /**
     * Handles the gesture at dispatch level, so the child icon never sees the events; returning
     * true for down, move and up keeps the rest of the gesture coming to this view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
	boolean result = false;

	final int action = ev.getAction();
	switch (action) {
	case MotionEvent.ACTION_DOWN:
	    // Every gesture starts as a tap until a move passes the slop.
	    this.moved = false;

	    this.initialX = this.layoutParams.x;
	    this.initialY = this.layoutParams.y;

	    // Raw coordinates are used because the view itself moves, so view-relative coordinates
	    // would shift under the finger.
	    this.touchDownX = ev.getRawX();
	    this.touchDownY = ev.getRawY();

	    result = true;
	    break;

	case MotionEvent.ACTION_MOVE: {
	    float diffX = Math.abs(this.touchDownX - ev.getRawX());
	    float diffY = Math.abs(this.touchDownY - ev.getRawY());

	    // Inside the slop on both axes the move is ignored. With a 16 px slop, an offset of 10 by
	    // 5 does nothing, while 16 on either axis starts the drag; once moved is set it stays set
	    // even if the finger returns.
	    if (diffX < this.touchSlop && diffY < this.touchSlop) {
		result = true;
		break;
	    }

	    // ゴミ箱アイコンを表示
	    CommonUtils.addViewSafely(this.dragHelper.windowManager, this.dragHelper, this.dragHelper.layoutParams);
	    this.moved = true;

	    // The new position is the start position plus the finger offset; a window at x 100 dragged
	    // 30 px right goes to x 130.
	    this.layoutParams.x = this.initialX + (int) (ev.getRawX() - this.touchDownX);
	    this.layoutParams.y = this.initialY + (int) (ev.getRawY() - this.touchDownY);

	    this.windowManager.updateViewLayout(this, this.layoutParams);
	    // The result is not used here; the drop decision repeats the check on ACTION_UP.
	    this.dragHelper.isOverlapping(this);

	    result = true;
	    break;
	}

	case MotionEvent.ACTION_UP: {
	    try {
		if (this.moved) {
		    // A drag that ends over the trash disables the widget; a drag that ends elsewhere
		    // leaves the button where it was dropped.
		    if (this.dragHelper.isOverlapping(this) && this.listener != null) {
			FloatingButtonListener listener = this.listener.get();
			if (listener != null) {
			    Service service = (FloatingService) listener;
			    // The setting is switched off before the service stops, so a later start finds it
			    // off.
			    AppPreferences.setBoolean(SettingKey.USE_FLOATING_WIDGET, false);
			    service.stopSelf();
			}
		    }
		} else {
		    if (this.listener != null) {
			FloatingButtonListener listener = this.listener.get();
			if (listener != null) {
			    FloatingService service = (FloatingService) listener;
			    // sendBroadcastSync delivers before returning, so the main screen's save finishes
			    // before the calculator restores its state below.
			    if (CalcNoteApplication.getInstance().calcActivityResumed) {
				Intent saveIntent = new Intent("com.example.notecal.SAVE_INSTANCE_STATE");
				LocalBroadcaster.getInstance(service).manager.sendBroadcastSync(saveIntent);
			    }
			    // The service's button field refers to this view when the service created it, so
			    // this removes the button from the screen.
			    FloatingButtonView floatingButton = service.floatingButton;
			    if (floatingButton != null) {
				CommonUtils.removeViewSafely(floatingButton.windowManager, floatingButton);
			    }
			    FloatingCalculatorView calculatorView = service.calculatorView;
			    if (calculatorView != null) {
				calculatorView.restoreState();
				FloatingCalculatorView shownView = service.calculatorView;
				shownView.restoreState();
				CommonUtils.addViewSafely(shownView.windowManager, shownView, shownView.layoutParams);
			    }
			}
		    }
		}
	    } finally {
		// このタイミングでゴミ箱アイコンを非表示にする
		CommonUtils.removeViewSafely(this.dragHelper.windowManager, this.dragHelper);
	    }

	    result = true;
	    break;
	}

// A cancelled gesture returns false and leaves the window wherever the last move placed it.
case MotionEvent.ACTION_CANCEL:
	// don't do anything
	break;

default:
	break;
	}

	return result;
	}

    /**
     * 画面の回転の処理を行います。回転のたびに画面の左上に移動させます。
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        final WindowManager windowManager = this.windowManager;

        // get density
        windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);

        // 画面のサイズを取得する
        this.screenSize = DisplayUtils.getScreenSize(windowManager.getDefaultDisplay());

        this.layoutParams.x = 0;
        this.layoutParams.y = 0;

        // A view that is not attached to the window manager cannot be relaid out, so only the
        // stored position is reset when the button is not shown.
        if (this.getWindowToken() != null) {
            windowManager.updateViewLayout(this, this.layoutParams);
        }
    }

    /**
     * Replaces any earlier listener; the service registers itself here right after creating the
     * button.
     */
    public void setFloatingButtonViewListener(FloatingButtonListener listener) {
        this.listener = new WeakReference<>(listener);
    }
}
