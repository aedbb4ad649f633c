/*
 * A fixed grid of keypad buttons that, in swipe input mode, turns vertical swipes on a button into
 * that button's first or second sub action. The grid size comes from layout attributes, and
 * onMeasure splits the space into columnWidths and rowHeights with one-pixel gaps where the
 * background border color shows through. onLayout places the children in row-major order and
 * records each button's rectangle in buttonBounds, which draw reads. dispatchTouchEvent finds the
 * pressed button on down and records moves in lastTouchEvent, so that draw paints a gradient and
 * the sub caption or image over that button; on up it fires the sub action. Sub-action captions
 * and images are cached per ButtonAction in weak maps.
 */
package com.aldelio.notecal.ui.view;

import compat.DrawableLoader;

import app.startup.SettingKey;
import app.startup.AppPreferences;
import app.startup.StyleableAttrs;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import actions.ButtonActionHandler;

import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.KeypadButtonFontSize;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import swipe.SwipeTracker;
import swipe.SwipeTarget;

import app.keypad2.GridLayoutParams;

import util.CaptionCache;
import display.DisplayUtils;

public class SwipeableKeypadView extends ViewGroup implements SwipeTarget {
    /**
     * Static, so every instance shares them, and each constructor replaces them with gradients in
     * the current swipe effect color.
     */
    public static GradientDrawable upperEffectDrawable, lowerEffectDrawable;
    public final int columnCount, rowCount;
    public final int[] columnWidths, rowHeights;
    public final SwipeTracker swipeHandler;
    /**
     * Button rectangles in this view's coordinates, rebuilt at the end of every onLayout; draw
     * looks up the pressed button here.
     */
    public final HashMap<PadButton, Rect> buttonBounds = new HashMap<>();
    /**
     * Pixel amounts subtracted from functionFontSize as a sub-action caption gets longer.
     */
    public final float smallTextStep1, smallTextStep2, smallTextStep3, smallTextStep4;
    public InputMethod inputMethod;
    public float numberFontSize = 0, functionFontSize = 0;
    public float mainImageScale = 1f;
    public ArrayList<PadButton> buttons;
    /**
     * The button under the finger at the last ACTION_DOWN, or null if the finger landed on no
     * button.
     */
    public PadButton pressedButton;
    public boolean detached;
    /**
     * Copy of the latest move event that should show the swipe effect; while it is null, draw
     * paints no effect.
     */
    public MotionEvent lastTouchEvent = null;
    public final WeakHashMap<ButtonAction, Drawable> imageCache = new WeakHashMap<>();
    public final WeakHashMap<ButtonAction, CaptionCache> textCache = new WeakHashMap<>();

    public SwipeableKeypadView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Index 0 gives the column count and index 1 the row count, both defaulting to 0; the
        // finally block recycles the TypedArray even if reading throws.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.SwipeableKeypadView, 0, 0);
        try {
            this.columnCount = a.getInteger(0, 0);
            this.rowCount = a.getInteger(1, 0);
        } finally {
            a.recycle();
        }

        // ViewGroups skip their own draw pass by default, so without this the overridden draw
        // would not paint the swipe effect.
        this.setWillNotDraw(false);
        this.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        this.setFocusable(true);
        // Children are laid out with one-pixel gaps, so this color is what appears as the borders
        // between buttons.
        this.setBackgroundColor(AppPreferences.INSTANCE.getInt(SettingKey.BUTTON_BORDER_COLOR));

        this.swipeHandler = new SwipeTracker();
        // Each gradient runs from the effect color at the button edge to transparent (0) toward
        // the finger, upward for the upper one and downward for the lower one.
        upperEffectDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {AppPreferences.INSTANCE.getInt(SettingKey.SWIPE_EFFECT_COLOR), 0});
        lowerEffectDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {AppPreferences.INSTANCE.getInt(SettingKey.SWIPE_EFFECT_COLOR), 0});

        inputMethod = (InputMethod) AppPreferences.INSTANCE.getValue(SettingKey.KEYBOARD_INPUT_METHOD);
        // Only swipe mode gives the tracker a target; the tracker holds this view only through a
        // weak reference.
        if (inputMethod == InputMethod.SWIPE) {
            swipeHandler.targetRef = new WeakReference<>(this);
        }

        final KeypadButtonFontSize fontSetting = (KeypadButtonFontSize) AppPreferences.INSTANCE.getValue(SettingKey.BUTTON_FONT_SIZE);
        numberFontSize = DisplayUtils.toPixels(this.getContext(), fontSetting.getNumberFontSizeSP());
        functionFontSize = DisplayUtils.toPixels(this.getContext(), fontSetting.getFunctionFontSizeSP());
        mainImageScale = fontSetting.getMainButtonImageScale();

        this.columnWidths = new int[columnCount];
        this.rowHeights = new int[rowCount];
        this.smallTextStep1 = DisplayUtils.toPixels(context, 2);
        this.smallTextStep2 = DisplayUtils.toPixels(context, 3);
        this.smallTextStep3 = DisplayUtils.toPixels(context, 4);
        this.smallTextStep4 = DisplayUtils.toPixels(context, 5);
    }

    /**
     * Clears the recorded move and the sub caption overlay but leaves pressedButton set, so the
     * next draw falls into its last branch and clears the button's press flags.
     */
    public final void resetSwipe() {
        lastTouchEvent = null;
        PadButton button = pressedButton;
        if (button != null && button.overwrappingSubButton != null) {
            button.overwrappingSubButton = null;
            button.invalidate();
        }
        invalidate();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // In other input modes, touches go straight to normal dispatch at the end of this method.
        if (inputMethod == InputMethod.SWIPE) {
            final SwipeTracker tracker = this.swipeHandler;
            if (ev == null) {
                throw new IllegalArgumentException("event == null");
            }
            // first: keep the parent from intercepting, second: the event was consumed by a swipe
            Pair<Boolean, Boolean> swipeResult;
            final int action = ev.getAction();
            // getAction keeps pointer index bits, so multi-touch pointer actions do not equal
            // these constants and fall to the last branch.
            if (action == MotionEvent.ACTION_DOWN) {
                // Down and up positions use getX/getY in this view's coordinates, while the hit
                // test below uses raw screen coordinates because screenLocation is on screen.
                tracker.downX = ev.getX();
                tracker.downY = ev.getY();
                final SwipeTarget target = tracker.targetRef.get();
                if (target != null) {
                    final SwipeableKeypadView view = (SwipeableKeypadView) target;
                    final PadButton previous = view.pressedButton;
                    if (previous != null) {
                        previous.suppressClick = false;
                        previous.overwrappingSubButton = null;
                        previous.invalidate();
                        view.pressedButton = null;
                    }
                    final float rawX = ev.getRawX();
                    final float rawY = ev.getRawY();
                    // find the button under the finger by its position on screen
                    for (PadButton button : view.buttons) {
                        // A button's screen location is computed on its first touch and reused on
                        // later touches.
                        if (button.screenLocation == null) {
                            button.getLocationOnScreen(button.screenLocation = new int[2]);
                        }
                        final int left = button.screenLocation[0];
                        final int right = button.getWidth() + left;
                        final int top = button.screenLocation[1];
                        final int bottom = button.getHeight() + top;
                        // Edges are inclusive and the first match wins; if no button matches,
                        // pressedButton stays null.
                        if (left <= rawX && rawX <= right && top <= rawY && rawY <= bottom) {
                            view.pressedButton = button;
                            break;
                        }
                    }
                }
                // A down is never consumed, so the children still receive it as a normal press.
                swipeResult = new Pair<>(false, false);
            } else if (action == MotionEvent.ACTION_UP) {
                boolean swiped = false;
                final SwipeTarget target = tracker.targetRef.get();
                if (target != null) {
                    final SwipeableKeypadView view = (SwipeableKeypadView) target;
                    try {
                        tracker.upX = ev.getX();
                        tracker.upY = ev.getY();
                        // a swipe is committed after 130px
                        final boolean horizontalSwipe = Math.abs(tracker.upX - tracker.downX) > 130.0F;
                        final boolean verticalSwipe = Math.abs(tracker.upY - tracker.downY) > 130.0F;
                        // Vertical is tested first, so a diagonal swipe past 130 px on both axes
                        // counts as vertical.
                        if (verticalSwipe && tracker.downY < tracker.upY) {
                            // swiped down: fire the second sub button
                            final PadButton button = view.pressedButton;
                            if (button != null) {
                                // The click is suppressed even when the button has no second sub
                                // action.
                                button.suppressClick = true;
                                if (button.subAction2 != null) {
                                    Reference<ButtonActionHandler> handlerRef = button.listenerRef;
                                    if (handlerRef != null) {
                                        ButtonActionHandler handler = handlerRef.get();
                                        if (handler != null) {
                                            handler.onButtonAction(button, button.subAction2);
                                        }
                                    }
                                }
                            }
                            swiped = true;
                        } else if (verticalSwipe && tracker.downY > tracker.upY) {
                            // swiped up: fire the first sub button
                            final PadButton button = view.pressedButton;
                            if (button != null) {
                                button.suppressClick = true;
                                if (button.subAction1 != null) {
                                    Reference<ButtonActionHandler> handlerRef = button.listenerRef;
                                    if (handlerRef != null) {
                                        ButtonActionHandler handler = handlerRef.get();
                                        if (handler != null) {
                                            handler.onButtonAction(button, button.subAction1);
                                        }
                                    }
                                }
                            }
                            swiped = true;
                        } else if (horizontalSwipe && (tracker.upX > tracker.downX || tracker.upX < tracker.downX)) {
                            swiped = true;
                        }
                    } finally {
                        // Runs even if a handler throws, so the overlay and the recorded move
                        // never outlive the gesture.
                        view.resetSwipe();
                    }
                }
                swipeResult = new Pair<>(false, swiped);
            } else if (action == MotionEvent.ACTION_MOVE) {
                boolean verticalMove = false;
                final SwipeTarget target = tracker.targetRef.get();
                if (target != null) {
                    final SwipeableKeypadView view = (SwipeableKeypadView) target;
                    tracker.moveX = ev.getX();
                    tracker.moveY = ev.getY();
                    final float distanceX = Math.abs(tracker.moveX - tracker.downX);
                    final float distanceY = Math.abs(tracker.moveY - tracker.downY);
                    // the swipe effect is shown after 30px
                    if (distanceX > 30.0F) {
                        if (tracker.moveX > tracker.downX) {
                            // obtain makes a copy, because the framework reuses the event after
                            // dispatch; both horizontal branches do the same thing and only
                            // trigger a redraw.
                            view.lastTouchEvent = MotionEvent.obtain(ev);
                            view.invalidate();
                        }
                        if (tracker.moveX < tracker.downX) {
                            view.lastTouchEvent = MotionEvent.obtain(ev);
                            view.invalidate();
                        }
                    }
                    if (distanceY > 30.0F) {
                        // Dragging down previews the second sub caption and dragging up previews
                        // the first; with no such sub action the recorded move is cleared so no
                        // effect is drawn.
                        if (tracker.downY < tracker.moveY) {
                            final PadButton button = view.pressedButton;
                            if (button != null) {
                                if (button.subAction2 != null) {
                                    view.lastTouchEvent = MotionEvent.obtain(ev);
                                    button.setOverwrappingSubButtonCaption(button.getButtonSub2());
                                } else {
                                    view.lastTouchEvent = null;
                                }
                            }
                            view.invalidate();
                        }
                        if (tracker.downY > tracker.moveY) {
                            final PadButton button = view.pressedButton;
                            if (button != null) {
                                if (button.subAction1 != null) {
                                    view.lastTouchEvent = MotionEvent.obtain(ev);
                                    button.setOverwrappingSubButtonCaption(button.getButtonSub1());
                                } else {
                                    view.lastTouchEvent = null;
                                }
                            }
                            view.invalidate();
                        }
                    }
                    // Example: dx=10 and dy=40 makes this true, so the parent is asked not to
                    // steal the vertical drag.
                    verticalMove = distanceY > distanceX;
                }
                swipeResult = new Pair<>(verticalMove, false);
            } else {
                if (action == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture clears the overlay the same way a finished one does.
                    resetSwipe();
                }
                swipeResult = new Pair<>(false, false);
            }

            if (swipeResult.first) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (swipeResult.second) {
                // A consumed swipe clears the press state itself and returns without dispatching,
                // so the children never see the up event and no click reaches the button.
                PadButton button = pressedButton;
                if (button != null) {
                    button.suppressClick = false;
                    button.overwrappingSubButton = null;
                    button.invalidate();
                    pressedButton = null;
                }
                // Releases any earlier request so the parent may intercept again on the next
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Runs after the children are drawn, so the effect and the overlay appear on top of the
        // buttons.
        super.draw(canvas);

        if (pressedButton != null && lastTouchEvent != null) {
            // Both this value and the rectangle from buttonBounds are in this view's coordinates,
            // so they can be compared directly.
            final float swipedY = lastTouchEvent.getY();

            final Rect rect = buttonBounds.get(pressedButton);

            // With the finger still inside the button vertically, neither gradient is drawn; only
            // the caption overlay below may appear.
            if (swipedY < rect.top) {
                upperEffectDrawable.setBounds(rect.left, (int) swipedY, rect.right, rect.bottom);
                upperEffectDrawable.draw(canvas);
            } else if (swipedY > rect.bottom) {
                lowerEffectDrawable.setBounds(rect.left, rect.top, rect.right, (int) swipedY);
                lowerEffectDrawable.draw(canvas);
            }

            if (pressedButton.getOverwrappingSubButton() != null) {
                final ButtonAction buttonAction = pressedButton.getOverwrappingSubButton();
                if (buttonAction.getKeypadAppearance().hasText()) {
                    // The caption's paint and position are computed on first use from the current
                    // button's bounds and then reused for the same action.
                    CaptionCache cap = textCache.get(buttonAction);
                    if (cap == null) {
                        final Paint paint = new TextPaint(pressedButton.getPaint());
                        paint.setColor(pressedButton.getCurrentTextColor());
                        final String buttonCaption = buttonAction.getKeypadAppearance().getButtonText();
                        final Rect textBounds = new Rect();
                        final int textLength = buttonAction.getKeypadAppearance().getTextLength();
                        // Longer captions get smaller text, for example length 1 uses
                        // numberFontSize, 2-3 use functionFontSize, 6-7 use functionFontSize -
                        // smallTextStep2, and 10 or more use functionFontSize - smallTextStep4; a
                        // length of 0 also falls into the functionFontSize case.
                        if (textLength == 1) {
                            paint.setTextSize(numberFontSize);
                        } else if (textLength < 4) {
                            paint.setTextSize(functionFontSize);
                        } else if (textLength < 6) {
                            paint.setTextSize(functionFontSize - smallTextStep1);
                        } else if (textLength < 8) {
                            paint.setTextSize(functionFontSize - smallTextStep2);
                        } else if (textLength < 10) {
                            paint.setTextSize(functionFontSize - smallTextStep3);
                        } else {
                            paint.setTextSize(functionFontSize - smallTextStep4);
                        }
                        paint.getTextBounds(buttonCaption, 0, buttonCaption.length(), textBounds);

                        final float x = (Math.abs(rect.right - rect.left) - (float) textBounds.width()) / 2f + rect.left;
                        final int centerY = Math.abs(rect.bottom - rect.top) / 2 + rect.top;
                        // Centers the glyph box on the cell middle: for top 100 and bottom 200,
                        // centerY is 150, and text bounds of -30..6 (height 36) give a baseline of
                        // 18 + 150 - 6 = 162, so the glyphs span 132..168.
                        final float y = textBounds.height() / 2 + centerY - textBounds.bottom;

                        PointF def = new PointF(x, y);
                        cap = new CaptionCache();
                        cap.text = buttonCaption;
                        cap.position = def;
                        cap.paint = paint;
                        textCache.put(buttonAction, cap);
                    }
                    final PointF position = (PointF) cap.position;
                    canvas.drawText((String) cap.text, position.x, position.y, (Paint) cap.paint);
                } else if (buttonAction.getKeypadAppearance().hasImage()) {
                    Drawable drawable = imageCache.get(buttonAction);
                    if (drawable == null) {
                        Bitmap bitmap;
                        final Resources res = getContext().getResources();
                        Drawable source = DrawableLoader.load(res, buttonAction.getKeypadAppearance().getButtonImage(), null);
                        if (source instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) source).getBitmap();
                        } else if (source instanceof VectorDrawable) {
                            // A vector drawable is rasterized at its intrinsic size before
                            // scaling; any other drawable type throws.
                            bitmap = Bitmap.createBitmap(source.getIntrinsicWidth(), source.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                            Canvas bitmapCanvas = new Canvas(bitmap);
                            source.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
                            source.draw(bitmapCanvas);
                        } else {
                            throw new IllegalArgumentException("Unsupported drawable type");
                        }
                        // Scaled without filtering, for example a 48x48 bitmap at scale 1.5
                        // becomes 72x72.
                        Bitmap resized = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * mainImageScale), (int)(bitmap.getHeight() * mainImageScale), false);
                        drawable = new BitmapDrawable(getResources(), resized);

                        final int width = drawable.getIntrinsicWidth();
                        final int left = (Math.abs(rect.right - rect.left) - width) / 2 + rect.left;
                        final int height = drawable.getIntrinsicHeight();
                        final int top = (Math.abs(rect.bottom - rect.top) - height) / 2 + rect.top;
                        drawable.setBounds(left, top, left + width, top + height);
                        // mutate keeps the color filter from affecting other drawables that share
                        // this drawable's state; the bounds and the tint are fixed when the entry
                        // is cached.
                        drawable.mutate().setColorFilter(pressedButton.getImageColor());
                        imageCache.put(buttonAction, drawable);
                    }
                    drawable.draw(canvas);
                }
            }
        } else if (pressedButton != null) {
            pressedButton.suppressClick = false;
            pressedButton.overwrappingSubButton = null;
            pressedButton.invalidate();
        }
    }

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        // Children must carry GridLayoutParams, since onLayout casts to them to read margins.
        return new GridLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new GridLayoutParams(getContext(), attrs);
    }

    @Override
    public final void invalidate() {
        // Redraw requests are ignored while the view is detached from a window.
        if (detached) return;
        super.invalidate();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // Snapshot of the children, taken on each attach; every child must be a PadButton or the
        // cast throws, and children added later are missing until the next attach.
        buttons = new ArrayList<PadButton>();
        for (int i = 0, j = getChildCount(); i < j; i++) {
            buttons.add((PadButton) getChildAt(i));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        l += this.getPaddingLeft();
        r -= this.getPaddingRight();
        t += this.getPaddingTop();
        b -= this.getPaddingBottom();

        int parentLeft = this.getPaddingLeft();
        int parentTop = this.getPaddingTop();
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
            // Children fill the grid row by row, so with 3 columns child 5 is in row 1, column 2.
            final int curRow = i / columnCount;
            final int curColumn = i % columnCount;

            int cellWidthSum = 0;
            for (int k = 0; k < columnWidths.length; k++) {
                if (k == curColumn) {
                    break;
                } else {
                    cellWidthSum += columnWidths[k];
                }
            }

            // The "+ (curColumn + 1)" adds one pixel of gap before each column; for widths
            // {100,100,99}, column 2 starts at paddingLeft + 200 + 3 + leftMargin.
            final int leftPos = parentLeft + cellWidthSum + (curColumn + 1) + lp.leftMargin;

            int cellHeightSum = 0;
            for (int k = 0; k < rowHeights.length; k++) {
                if (k == curRow) {
                    break;
                } else {
                    cellHeightSum += rowHeights[k];
                }
            }

            final int topPos = parentTop + cellHeightSum + (curRow + 1) + lp.topMargin;

            // The cell size from onMeasure is reduced by the right and bottom margins.
            child.layout(leftPos, topPos, leftPos + columnWidths[curColumn] - lp.rightMargin, topPos + rowHeights[curRow] - lp.bottomMargin);
        }

        // Filled after every child has its final position, so draw sees current rectangles; it
        // iterates the list taken at attach time.
        buttonBounds.clear();
        for (PadButton button : buttons) {
            buttonBounds.put(button, new Rect(button.getLeft(), button.getTop(), button.getRight(), button.getBottom()));
        }
    }

    /**
     * Measure the view and its content to determine the measured width and the
     * measured height.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions must be EXACTLY and the child count must equal columnCount * rowCount,
        // otherwise this throws.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthSpecMode != MeasureSpec.EXACTLY || heightSpecMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("MeasureSpecMode must be EXACTLY");
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        int count = getChildCount();
        if (count != columnCount * rowCount) {
            throw new IllegalStateException("ChildCount must be " + (columnCount * rowCount) + " But actual is " + getChildCount());
        }

        // Leaves columnCount + 1 one-pixel gaps, one between each pair of columns plus one on each
        // outer edge; rows are handled the same way.
        final int horizontalDivider = columnCount - 1 + 2;
        final int verticalDivider = rowCount - 1 + 2;

        final int innerWidth = width - this.getPaddingLeft() - this.getPaddingRight() - horizontalDivider;
        final int innerHeight = height - this.getPaddingTop() - this.getPaddingBottom() - verticalDivider;

        // The remainder goes one pixel at a time to the first columns: width 400, no padding, and
        // 4 columns give 395 inner pixels, so the widths are 99, 99, 99, 98.
        int excess = innerWidth % columnCount;
        for (int i = 0; i < columnWidths.length; i++) {
            columnWidths[i] = innerWidth / columnCount;
            if (excess > 0) {
                columnWidths[i]++;
                excess--;
            }
        }

        excess = innerHeight % rowCount;
        for (int i = 0; i < rowHeights.length; i++) {
            rowHeights[i] = innerHeight / rowCount;
            if (excess > 0) {
                rowHeights[i]++;
                excess--;
            }
        }

        for (int curChild = 0; curChild < count; curChild++) {
            View child = getChildAt(curChild);
            final int curRow = curChild / columnCount;
            // Each child is measured at exactly its cell size; margins are applied only in
            // onLayout.
            child.measure(MeasureSpec.makeMeasureSpec(columnWidths[curChild % columnCount], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rowHeights[curRow], MeasureSpec.EXACTLY));
        }
    }
}
