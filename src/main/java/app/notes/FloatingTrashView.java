/*
 * Full-screen overlay that shows a trash icon near the top centre and decides whether the floating
 * button has been dragged onto it. The constructor builds the icon and the window parameters.
 * isOverlapping is then called with the button's current position: it reuses two cached
 * rectangles, retints the icon and returns the hit result. Tapping the icon removes the overlay
 * through FloatingTrashClickListener.
 */
package app.notes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.floating.FloatingButtonView;

import display.DisplayUtils;

public final class FloatingTrashView extends FrameLayout {

    /**
     * SRC_ATOP colours only the icon's opaque pixels, so the shape stays and only its colour
     * changes; -1 below is the ARGB int for opaque white.
     */
    public static final PorterDuffColorFilter COLOR_RED;
    public static final PorterDuffColorFilter COLOR_WHITE;
    public final AppCompatImageView imageView;
    public final WindowManager.LayoutParams layoutParams;
    /**
     * 32 dp converted to pixels; it serves both as the icon's top margin and as the upward
     * extension of its hit area.
     */
    public final int marginTop;
    /**
     * Both rectangles are reused on every isOverlapping call, so their contents hold only until
     * the next call.
     */
    public final Rect buttonRect = new Rect();
    public final Rect trashRect = new Rect();
    public final WindowManager windowManager;

    static {
        COLOR_RED = new PorterDuffColorFilter(Color.rgb(244, 67, 54), PorterDuff.Mode.SRC_ATOP);
        COLOR_WHITE = new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
    }

    public FloatingTrashView(final Context context, final WindowManager windowManager) {
        super(context);
        this.windowManager = windowManager;
        this.imageView = new AppCompatImageView(context, (AttributeSet) null);
        this.marginTop = DisplayUtils.dpToPx(this.getContext(), 32.0f);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // 49 is Gravity.TOP | CENTER_HORIZONTAL, which puts the icon at the top centre; the -2
        // values above are WRAP_CONTENT.
        layoutParams.gravity = 49;
        layoutParams.topMargin = this.marginTop;
        this.imageView.setLayoutParams((ViewGroup.LayoutParams) layoutParams);
        this.imageView.setImageResource(R.drawable.ic_trash_line);
        this.imageView.setOnClickListener((View.OnClickListener) new FloatingTrashClickListener(this));
        this.addView((View) this.imageView);
        WindowManager.LayoutParams layoutParams2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Match-parent window; from API 26 the type must be TYPE_APPLICATION_OVERLAY (2038),
            // and older versions use TYPE_SYSTEM_ALERT (2003); -3 is PixelFormat.TRANSLUCENT.
            layoutParams2 = new WindowManager.LayoutParams(-1, -1, 2038, 327976, -3);
        } else {
            layoutParams2 = new WindowManager.LayoutParams(-1, -1, 2003, 327976, -3);
        }
        // Only stored here; this class never adds itself to the window.
        this.layoutParams = layoutParams2;
    }

    // Tints the trash icon red while the floating button's icon overlaps it.
    public final boolean isOverlapping(final FloatingButtonView floatingButtonView) {
        final int x = floatingButtonView.layoutParams.x;
        final Point screenSize = floatingButtonView.screenSize;
        // The button's layout x and y are treated as offsets from the screen centre: with a
        // 1080-wide screen, x = 0 and a 100-px icon, left = 0 + 540 - 50 = 490 and right = 590,
        // and top and bottom follow the same way.
        this.buttonRect.set(x + screenSize.x / 2 - floatingButtonView.icon.getWidth() / 2, floatingButtonView.layoutParams.y + screenSize.y / 2 - floatingButtonView.icon.getHeight() / 2, floatingButtonView.icon.getWidth() + (floatingButtonView.layoutParams.x + screenSize.x / 2 - floatingButtonView.icon.getWidth() / 2), floatingButtonView.icon.getHeight() + (floatingButtonView.layoutParams.y + screenSize.y / 2 - floatingButtonView.icon.getHeight() / 2));
        this.imageView.getGlobalVisibleRect(this.trashRect);
        final Rect trashRect = this.trashRect;
        // Extends the hit area upward by marginTop, so a button that sits in the margin above the
        // icon already counts as a hit.
        trashRect.set(trashRect.left, trashRect.top - this.marginTop, trashRect.right, trashRect.bottom);
        final boolean intersects = Rect.intersects(this.buttonRect, this.trashRect);
        final AppCompatImageView imageView = this.imageView;
        PorterDuffColorFilter porterDuffColorFilter;
        if (intersects) {
            porterDuffColorFilter = COLOR_RED;
        } else {
            porterDuffColorFilter = COLOR_WHITE;
        }
        imageView.setColorFilter((ColorFilter) porterDuffColorFilter);
        return intersects;
    }
}
