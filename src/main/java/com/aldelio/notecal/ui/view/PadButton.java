/*
 * Draws a keypad key that can carry one main action and up to two secondary actions, showing the
 * main one as centered text or image and the secondary ones as small text or bitmaps at the top
 * and bottom edges. Actions come either from XML attributes in the constructor or later through
 * the setters, which also pick text sizes from the current KeypadButtonFontSize. onLayout then
 * fixes the baselines and image rectangles that onDraw reads. A tap reports the main action to a
 * weakly held ButtonActionHandler. In long-tap mode, onTouchEvent arms a LongPressTimer whose
 * firing asks the handler for a ButtonPopup, and later moves and the final lift are routed to that
 * popup's buttons. The text and bitmap paints are static, so every instance shares their size,
 * color, typeface and filter.
 */
package com.aldelio.notecal.ui.view;

import androidx.core.content.res.ResourcesCompat;

import app.startup.SettingKey;

import app.startup.AppPreferences;

import app.startup.StyleableAttrs;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.appcompat.widget.AppCompatTextView;

import actions.ButtonActionHandler;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonActionManager;
import com.aldelio.notecal.model.ButtonDefinition;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.KeypadButtonFontSize;
import com.aldelio.notecal.model.LineReferenceButtonAction;

import java.lang.ref.WeakReference;

import app.keypad2.ButtonPopup;
import app.keypad2.LongPressTimer;

import display.DisplayUtils;

import app.calc.render.SeparatorSymbol;

import app.compat.CompatUtils;

import app.util.CommonUtils;

public class PadButton extends AppCompatTextView implements View.OnClickListener, View.OnLongClickListener
{
  /**
   * Set only by setInputMethod for LONG_TAP when a sub action exists. While it is null,
   * onTouchEvent skips all long-press and popup handling and just returns the superclass result.
   */
  public LongPressTimer longPressTimer;
  /**
   * Popup returned by the handler in onLongClick. onTouchEvent highlights and clicks its visible
   * buttons while its popupWindow is non-null.
   */
  public ButtonPopup overlay;

  /**
   * System touch slop in pixels, which lets a finger drift just outside the view before
   * onTouchEvent cancels the long press.
   */
  public final int touchSlop;

  /**
   * Static, so a text size, typeface or color set through any PadButton applies to the sub texts
   * of every PadButton.
   */
  public static final Paint textPaint = new Paint();
  public static final Paint bitmapPaint = new Paint();

  /**
   * When true, the next onClick is swallowed and the flag is reset, so one click is dropped each
   * time it is set.
   */
  public boolean suppressClick = false;

  /**
   * Copy of the background given to setBackgroundDrawableAndBackup, kept so applyLayeredBackground
   * and restoreBackground can build on it or return to it.
   */
  public Drawable background = null;
  public ButtonAction mainAction;
  public ButtonAction subAction1;
  public ButtonAction subAction2;

  public WeakReference<ButtonActionHandler> listenerRef;
  /** Where the button sits on screen, found on the first touch of the keypad. */
  public int[] screenLocation;

  /**
   * Loaded lazily in onDraw or setKeypadButtonFontSize. setButtonMain resets it to null, which
   * forces a reload for the new action.
   */
  public Drawable mainImage = null;
  public int mainImageWidth, mainImageHeight;
  /**
   * Built in setTextColor and applied to the main image drawable and, through bitmapPaint, to the
   * sub bitmaps.
   */
  public PorterDuffColorFilter imageColorFilter;

  public String subText1;
  public String subText2;

  public Bitmap subImage1;
  /**
   * Destination rectangle for subImage1, recomputed when the layout, the font size or sub action 1
   * changes.
   */
  public Rect subButton1ImageRect;
  public Bitmap subImage2;
  public Rect subButton2ImageRect;
  /**
   * While this is non-null, onDraw draws none of the button's own content.
   */
  public ButtonAction overwrappingSubButton;

  /**
   * Text appended to accessibility events, taken from the main action's description, or from its
   * value when the description is empty.
   */
  public String accessibilityDescription = null;

  /**
   * Top baseline for sub text 1, derived in onLayout from the view height and the shared paint's
   * font metrics.
   */
  public float mainTextBaseline = 0;
  public float subTextBaseline = 0;

  /**
   * Holds the measured bounds of subText1. Its width is what onDraw uses to center sub text 1
   * horizontally.
   */
  public final Rect mainTextBounds = new Rect();
  /**
   * Measured bounds of subText2, whose width centers sub text 2 horizontally in onDraw.
   */
  public final Rect subTextBounds = new Rect();

  public int[] cachedLayout = null;

  /**
   * Drives every size choice: the main text tiers, the main and sub image scales, and the sub text
   * size.
   */
  public KeypadButtonFontSize fontSize = KeypadButtonFontSize.SMALL;

  /**
   * Parses up to three action triggers from the styled attributes, loads the sub texts and
   * bitmaps, and registers the view as its own click listener. Layout-dependent geometry is left
   * to onLayout, because the view has no size yet at this point.
   */
  public PadButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Every constructor call reconfigures the shared paints. The sub text size comes from the
    // default SMALL font size until setKeypadButtonFontSize changes it.
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(DisplayUtils.spToPx(getContext(), fontSize.getSubButtonFontSizeSP()));

    // The button font preference is applied both to the TextView's main text and to the shared sub
    // text paint.
    FontType fontType = (FontType) AppPreferences.getValue(SettingKey.BUTTON_FONT_TYPE);
    setTypeface(fontType.getTypeface());
    textPaint.setTypeface(fontType.getTypeface());

    bitmapPaint.setFilterBitmap(true);

    if(attrs != null)
    {
      // Indices 0, 1 and 2 of the padButton attribute set hold the main, first sub and second sub
      // triggers. A missing or empty string leaves that action null.
      TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.padButton, 0, 0);
      try
      {
        String mainTrigger = typedArray.getString(0);
        if(!TextUtils.isEmpty(mainTrigger))
        {
          mainAction = ButtonActionManager.toButtonAction(mainTrigger);
          setAccessibilityTest(mainAction);
        }

        String subTrigger1 = typedArray.getString(1);
        if(!TextUtils.isEmpty(subTrigger1))
        {
          this.subAction1 = ButtonActionManager.toButtonAction(subTrigger1);
        }

        String subTrigger2 = typedArray.getString(2);
        if(!TextUtils.isEmpty(subTrigger2))
        {
          this.subAction2 = ButtonActionManager.toButtonAction(subTrigger2);
        }
      }
      finally
      {
        // Recycled in finally, so the TypedArray is returned even if converting a trigger throws.
        typedArray.recycle();
      }
    }

    if(this.subAction1 != null)
    {
      if(this.subAction1.getKeypadAppearance().hasText())
      {
        this.subText1 = this.subAction1.getKeypadAppearance().getButtonText();
        // Measured now so that onDraw can center the text. The bounds depend on the paint size set
        // above.
        textPaint.getTextBounds(this.subText1, 0, this.subText1.length(), this.mainTextBounds);
      }
      if(this.subAction1.getKeypadAppearance().hasImage())
      {
        this.subImage1 = CompatUtils.loadBitmapResource(getContext(), this.subAction1.getKeypadAppearance().getButtonImage());
      }
    }

    if(this.subAction2 != null)
    {
      if(this.subAction2.getKeypadAppearance().hasText())
      {
        this.subText2 = this.subAction2.getKeypadAppearance().getButtonText();
        textPaint.getTextBounds(this.subText2, 0, this.subText2.length(), this.subTextBounds);
      }
      if(this.subAction2.getKeypadAppearance().hasImage())
      {
        this.subImage2 = CompatUtils.loadBitmapResource(getContext(), this.subAction2.getKeypadAppearance().getButtonImage());
      }
    }

    // Clicks are delivered to onClick below. Long presses come from the LongPressTimer, which
    // calls onLongClick directly, not from a registered long-click listener.
    super.setOnClickListener(this);

    this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  }

  @Override
  public final void cancelLongPress()
  {
    // Also stops the custom timer, so a cancelled gesture cannot open the popup later.
    super.cancelLongPress();
    if(this.longPressTimer != null)
    {
      this.longPressTimer.cancel();
    }
  }

  /**
   * Prefers the action's description and falls back to its value when the description is null or
   * empty. A null action leaves the previous description in place.
   */
  private void setAccessibilityTest(ButtonAction buttonAction)
  {
    if(buttonAction != null)
    {
      this.accessibilityDescription = buttonAction.getDescription();
      if(TextUtils.isEmpty(this.accessibilityDescription))
      {
        this.accessibilityDescription = buttonAction.getValue();
      }
    }
  }

  public ButtonAction getButtonMain()
  {
    return mainAction;
  }

  public ButtonAction getButtonSub1()
  {
    return subAction1;
  }

  public ButtonAction getButtonSub2()
  {
    return subAction2;
  }

  public ColorFilter getImageColor()
  {
    return imageColorFilter;
  }

  public ButtonAction getOverwrappingSubButton()
  {
    return this.overwrappingSubButton;
  }

  /**
   * applyLayeredBackground: apply a layered background (saved background + overlay drawable) to this view
   */
  public final void applyLayeredBackground()
  {
    // Builds one LayerDrawable that paints the saved background first and the resource drawable on
    // top of it. restoreBackground undoes this by reinstating the saved background alone.
    Resources resources = this.getContext().getResources();
    Drawable badgeDrawable = ResourcesCompat.getDrawable(resources, 2131231423, null);
    Drawable[] layers = {this.background, badgeDrawable};
    LayerDrawable backgroundOverlay = new LayerDrawable(layers);
    super.setBackground(backgroundOverlay);
  }

  public final void restoreBackground()
  {
    super.setBackground(this.background);
  }

  @Override
  public final void onClick(View view)
  {
    // A set flag consumes this click and is cleared, so later clicks pass through. Otherwise the
    // main action goes to the handler, if the handler is still reachable.
    if(this.suppressClick)
    {
      this.suppressClick = false;
    }
    else if(this.listenerRef != null)
    {
      // The handler is held weakly and may have been collected. A null result drops the click
      // silently.
      ButtonActionHandler listener = this.listenerRef.get();
      if(listener != null)
      {
        listener.onButtonClick(this, this.mainAction);
      }
    }
  }

  @Override
  public final boolean onLongClick(View view)
  {
    if(this.listenerRef != null)
    {
      ButtonActionHandler listener = this.listenerRef.get();
      if(listener != null)
      {
        // Asks the handler for a popup of the sub actions, using the two-action call when both
        // exist and the single-action call when only subAction1 exists. The popup it returns is
        // kept in overlay for onTouchEvent.
        if(this.subAction1 != null && this.subAction2 != null)
        {
          this.overlay = listener.onButtonLongPress(this, this.subAction1, this.subAction2);
        }
        else if(this.subAction1 != null)
        {
          this.overlay = listener.onButtonLongPress(this, this.subAction1);
        }
      }
    }
    // Always reports the long click as consumed, even when no popup was requested.
    return true;
  }

  @Override
  public final void onDraw(Canvas canvas)
  {
    // With an overwrapping sub button set, nothing is drawn here. View.draw still paints the
    // background before calling onDraw.
    if(this.overwrappingSubButton == null)
    {

      // =================================================================================================================
      // Draw Main Button
      if(this.mainAction != null)
      {
        if(this.mainAction.getKeypadAppearance().hasText())
        {
          // Text actions are drawn by TextView itself, from the text set in setButtonMain.
          super.onDraw(canvas);
        }
        else if(this.mainAction.getKeypadAppearance().hasImage())
        {
          if(this.mainImage == null)
          {
            // The first draw after setButtonMain loads the drawable and scales its intrinsic size.
            // For example, 48 x 48 at a scale of 0.5 gives 24 x 24.
            this.mainImage = ResourcesCompat.getDrawable(this.getContext().getResources(),
                                   this.mainAction.getKeypadAppearance().getButtonImage(),
                                   null);
            this.mainImageWidth = (int)(this.mainImage.getIntrinsicWidth() * this.fontSize.getMainButtonImageScale());
            this.mainImageHeight = (int)(this.mainImage.getIntrinsicHeight() * this.fontSize.getMainButtonImageScale());
          }

          // Centers the image: in a 100 x 80 view, a 24 x 24 image gets left 38 and top 28.
          int left = (getWidth() - mainImageWidth) / 2;
          int top = (getHeight() - mainImageHeight) / 2;

          // mutate() gives this drawable its own state, so the color filter does not spread to
          // other users of the same resource.
          final Drawable drawable = this.mainImage.mutate();
          drawable.setBounds(left, top, left + mainImageWidth, top + mainImageHeight);
          drawable.setColorFilter(this.imageColorFilter);
          drawable.draw(canvas);
        }
      }

      if(this.subAction1 != null || this.subAction2 != null)
      {
        // bitmapPaint is shared, so its filter is set to this button's color just before each
        // draw.
        bitmapPaint.setColorFilter(this.imageColorFilter);

        // =================================================================================================================
        // Draw Sub Button 1
        if(this.subAction1 != null)
        {
          if(this.subAction1.getKeypadAppearance().hasText())
          {
            // Sub text 1 is centered horizontally on the top baseline. With a width of 100 and a
            // bounds width of 20, it starts at x 40.
            canvas.drawText(this.subText1,
                            getWidth() / 2.0F - mainTextBounds.width() / 2.0F,
                            this.mainTextBaseline,
                            textPaint);
          }
          else if(this.subAction1.getKeypadAppearance().hasImage())
          {
            // A missing or recycled bitmap is skipped instead of drawn.
            if(this.subImage1 != null && !this.subImage1.isRecycled())
            {
              canvas.drawBitmap(this.subImage1, null, this.subButton1ImageRect, bitmapPaint);
            }
          }
        }

        // =================================================================================================================
        // Draw Sub Button 2
        if(this.subAction2 != null)
        {
          if(this.subAction2.getKeypadAppearance().hasText())
          {
            // Sub text 2 uses the bottom baseline and its own measured width.
            canvas.drawText(this.subText2,
                            getWidth() / 2.0F - subTextBounds.width() / 2.0F,
                            this.subTextBaseline,
                            textPaint);
          }
          else if(this.subAction2.getKeypadAppearance().hasImage())
          {
            if(this.subImage2 != null && !this.subImage2.isRecycled())
            {
              canvas.drawBitmap(this.subImage2,
                                null,
                                this.subButton2ImageRect,
                                bitmapPaint);
            }
          }
        }
      }
    }
  }

  @Override
  public final void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent)
  {
    // Adds the stored description after whatever text the superclass put into the event.
    super.onInitializeAccessibilityEvent(accessibilityEvent);
    if(this.accessibilityDescription != null)
    {
      accessibilityEvent.getText().add(this.accessibilityDescription);
    }
  }

  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    // The baselines come from the shared paint's metrics, so they follow the last sub text size
    // set on that paint.
    Paint.FontMetrics fontMetrics = PadButton.textPaint.getFontMetrics();
    // Five percent of the height is kept as a margin at the top and bottom; for example, a height
    // of 100 gives a gap of 5.
    float gap = getHeight() * 0.05F;
    // Top baseline is the gap plus the rounded-up distance between leading and ascent. With
    // leading 0 and ascent -20, that is 5 + 20 = 25.
    this.mainTextBaseline = gap + (float)Math.ceil(Math.abs(Math.abs(fontMetrics.leading) - Math.abs(fontMetrics.ascent)));
    // Bottom baseline is the height minus the distance from leading to bottom, less the gap. With
    // bottom 6 and leading 0, that is -5 + ceil(100 - 6) = 89.
    this.subTextBaseline = -gap + (float)Math.ceil(getHeight() - Math.abs(Math.abs(fontMetrics.bottom) - Math.abs(fontMetrics.leading)));
    this.cachedLayout = null;

    final float scale = fontSize.getSubButtonImageScale();

    if(this.subImage1 != null)
    {
      // Each sub image is scaled and centered horizontally. A 40 pixel wide bitmap at scale 0.5 in
      // a 100 pixel view spans x 40 to 60.
      final int left1 = (int) ((this.getWidth() - (this.subImage1.getWidth() * scale)) / 2.0F);
      // Image 1 hangs from the top margin, with its top edge at the gap.
      this.subButton1ImageRect = new Rect(left1,
                                          (int) gap,
                                          left1 + (int) (this.subImage1.getWidth() * scale),
                                          (int) (this.subImage1.getHeight() * scale + gap));
    }
    if(this.subImage2 != null)
    {
      final int left2 = (int) ((this.getWidth() - (this.subImage2.getWidth() * scale)) / 2.0F);
      // Image 2 rests on the bottom margin, with its bottom edge at the height minus the gap.
      this.subButton2ImageRect = new Rect(left2,
                                          (int) (this.getHeight() - gap - this.subImage2.getHeight() * scale),
                                          left2 + (int) (this.subImage2.getWidth() * scale),
                                          (int) (this.getHeight() - gap));
    }
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    // The superclass handles the pressed state and the regular click. The code below only adds
    // long-press arming and popup routing.
    boolean handled = super.onTouchEvent(event);

    if(this.longPressTimer != null)
    {
      switch(event.getAction())
      {
        case MotionEvent.ACTION_DOWN:
        {
          // Arm the long press: notify the listener once the timeout elapses
          final LongPressTimer timer = this.longPressTimer;
          // The runnable is built once and reused, so it stays the same object that cancel can
          // remove. fired records whether the timeout has elapsed.
          timer.fired = false;
          if(timer.runnable == null)
          {
            timer.runnable = () -> {
              timer.fired = true;
              timer.listener.onLongClick(timer.hostView);
            };
          }
          timer.hostView.postDelayed(timer.runnable, timer.timeoutMillis);
          break;
        }
        case MotionEvent.ACTION_MOVE:
        {
          final float x = event.getX();
          final float y = event.getY();

          // Leaving the view by more than the touch slop cancels the pending long press. With a
          // slop of 8 and a width of 100, x from -8 up to, but not including, 108 keeps the timer
          // armed.
          if(x < -this.touchSlop ||
             y < -this.touchSlop ||
             x >= this.getWidth() + this.touchSlop ||
             y >= this.getHeight() + this.touchSlop)
          {
            this.longPressTimer.cancel();
          }

          // While the popup is showing, popup buttons under the finger are shown as pressed. Raw
          // screen coordinates are used because the popup lives in a separate window.
          if(this.overlay != null && this.overlay.popupWindow != null)
          {
            for(View popupView : this.overlay.buttonViews)
            {
              if(popupView.getVisibility() == VISIBLE)
              {
                final Rect popupViewRect = CommonUtils.getViewScreenRect(popupView);
                if(popupViewRect.contains((int)event.getRawX(), (int)event.getRawY()))
                {
                  popupView.setPressed(true);
                }
                else
                {
                  popupView.setPressed(false);
                }
              }
            }
          }
          break;
        }
        case MotionEvent.ACTION_UP:
        {
          // Lifting the finger always stops the timer, whether or not it has fired.
          this.longPressTimer.cancel();

          if(this.overlay != null && this.overlay.popupWindow != null)
          {
            boolean hit = false;
            for(View popupView : this.overlay.buttonViews)
            {
              if(popupView.getVisibility() == View.VISIBLE)
              {
                Rect popupViewRect = CommonUtils.getViewScreenRect(popupView);
                if(popupViewRect.contains((int)event.getRawX(), (int)event.getRawY()))
                {
                  // Every visible popup button whose screen rectangle contains the lift point is
                  // clicked.
                  popupView.performClick();
                  hit = true;
                }
              }
            }

            // Lifting outside all popup buttons closes the popup. The popup stays open when an
            // accessibility manager exists and reports itself enabled.
            if(!hit)
            {
              AccessibilityManager accessibilityManager =
                  (AccessibilityManager)CalcNoteApplication.getInstance().getSystemService(Context.ACCESSIBILITY_SERVICE);
              if(accessibilityManager == null || !accessibilityManager.isEnabled())
              {
                this.overlay.popupWindow.dismiss();
              }
            }
          }
          break;
        }
        case MotionEvent.ACTION_CANCEL:
        {
          // A cancelled gesture only disarms the timer and leaves any popup as it is.
          this.longPressTimer.cancel();
          break;
        }
      }
    }

    return handled;
  }

  public void setBackgroundDrawableAndBackup(Drawable background)
  {
    // Saved before it is applied, so a layered background can later be built on top of it.
    this.background = background;
    super.setBackgroundDrawable(background);
  }

  /**
   * setButtonDefinition: set the button definition object
   *
   * @param buttonDefinition button definition holding the main and sub actions
   */
  public void setButtonDefinition(ButtonDefinition buttonDefinition)
  {
    // A null definition is ignored, and the current actions stay.
    if(buttonDefinition != null)
    {
      // Sets the main action first, then sub 1 and sub 2. Each setter updates its own text, image
      // and, for the main action, accessibility state.
      this.setButtonMain(buttonDefinition.getMainAction());
      this.setButtonSub1(buttonDefinition.getSubAction1());
      this.setButtonSub2(buttonDefinition.getSubAction2());
    }
  }

  /**
   * setButtonMain: set main button action to this view
   *
   * @param action main button action
   */
  public void setButtonMain(ButtonAction action)
  {
    this.mainAction = action;
    // The accessibility text changes only when the action is non-null.
    this.setAccessibilityTest(action);
    // Dropping the cached image makes onDraw load the new action's drawable.
    this.mainImage = null;

    if(this.mainAction == null)
    {
      this.setText("");
    }
    else
    {
      if(this.mainAction.getKeypadAppearance().hasText())
      {
        this.setText(this.mainAction.getKeypadAppearance().getButtonText());
      }

      // Longer captions get smaller text. Length 1 uses the number size, 0 to 3 use the function
      // size, 4 to 5 use two sp less, 6 to 7 three less, 8 to 9 four less, and 10 or more five
      // less. For example, a 7-character caption with a function size of 18 gets 15 sp.
      int textLength = mainAction.getKeypadAppearance().getTextLength();
      if(textLength == 1)
      {
        this.setTextSize(this.fontSize.getNumberFontSizeSP());
      }
      else if(textLength < 4)
      {
        this.setTextSize(this.fontSize.getFunctionFontSizeSP());
      }
      else if(textLength < 6)
      {
        this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 2);
      }
      else if(textLength < 8)
      {
        this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 3);
      }
      else if(textLength < 10)
      {
        this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 4);
      }
      else
      {
        this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 5);
      }
    }
  }

  public void setButtonSub1(ButtonAction action)
  {
    this.subAction1 = action;

    if(this.subAction1 == null)
    {
      // Clearing the action also clears the sub text.
      this.subText1 = null;
    }
    else
    {
      if(this.subAction1.getKeypadAppearance().hasText())
      {
        this.subText1 = this.subAction1.getKeypadAppearance().getButtonText();
        // The bounds go into mainTextBounds, the rectangle onDraw uses to center sub text 1.
        textPaint.getTextBounds(this.subText1, 0, this.subText1.length(), this.mainTextBounds);
      }
      if(this.subAction1.getKeypadAppearance().hasImage())
      {
        this.subImage1 = CompatUtils.loadBitmapResource(getContext(), this.subAction1.getKeypadAppearance().getButtonImage());

        // Recomputes the top baseline and image rectangle from the current size. Before the first
        // layout the height is 0, so the gap is 0, and onLayout recomputes both afterwards.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float gap = getHeight() * 0.05F;
        this.mainTextBaseline = gap + (float)Math.ceil(Math.abs(Math.abs(fontMetrics.leading) - Math.abs(fontMetrics.ascent)));

        final float scale = fontSize.getSubButtonImageScale();

        final int left1 = (int) ((this.getWidth() - (this.subImage1.getWidth() * scale)) / 2.0F);
        this.subButton1ImageRect = new Rect(left1,
                                            (int) gap,
                                            left1 + (int) (this.subImage1.getWidth() * scale),
                                            (int) (this.subImage1.getHeight() * scale + gap));
      }
    }
  }

  /**
   *  setButtonSub2: set sub button 2 action
   *  @param action: sub button 2 action
   */
  public void setButtonSub2(ButtonAction action)
  {
    this.subAction2 = action;
    if(this.subAction2 == null)
    {
      this.subText2 = null;
    }
    else
    {
      if(this.subAction2.getKeypadAppearance().hasText())
      {
        this.subText2 = this.subAction2.getKeypadAppearance().getButtonText();
        textPaint.getTextBounds(this.subText2, 0, this.subText2.length(), this.subTextBounds);
      }
      if(this.subAction2.getKeypadAppearance().hasImage())
      {
        this.subImage2 = CompatUtils.loadBitmapResource(getContext(), this.subAction2.getKeypadAppearance().getButtonImage());

        // Mirrors the sub 1 case against the bottom edge: the bottom baseline and image rectangle
        // are rebuilt from the current size.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float gap = getHeight() * 0.05F;
        this.subTextBaseline = -gap + (float)Math.ceil(getHeight() - Math.abs(Math.abs(fontMetrics.bottom) - Math.abs(fontMetrics.leading)));

        final float scale = fontSize.getSubButtonImageScale();

        final int left2 = (int) ((this.getWidth() - (this.subImage2.getWidth() * scale)) / 2.0F);
        this.subButton2ImageRect = new Rect(left2,
                                            (int) (this.getHeight() - gap - this.subImage2.getHeight() * scale),
                                            left2 + (int) (this.subImage2.getWidth() * scale),
                                            (int) (this.getHeight() - gap));
      }
    }
  }

  public void setInputMethod(InputMethod inputMethod)
  {
    // The input method matters only for buttons with a sub action. Other buttons keep whatever
    // timer they already had.
    if(this.subAction1 != null || this.subAction2 != null)
    {
      if(inputMethod == InputMethod.LONG_TAP)
      {
        // The timer posts on this view and calls back onLongClick here when it fires.
        LongPressTimer longPressTimer = new LongPressTimer();
        longPressTimer.timeoutMillis = ViewConfiguration.getLongPressTimeout();
        longPressTimer.hostView = this;
        longPressTimer.listener = this;
        this.longPressTimer = longPressTimer;
        // This later assignment is the one that remains: the timeout becomes 60 percent of the
        // system long-press timeout, so 500 ms becomes 300 ms.
        longPressTimer.timeoutMillis = (int)(ViewConfiguration.getLongPressTimeout() * 0.6);
      }
      else if(inputMethod == InputMethod.SWIPE)
      {
        // Swipe mode drops the timer, so onTouchEvent stops arming long presses and routing
        // touches to a popup.
        this.longPressTimer = null;
      }
    }
  }

  public void setKeypadButtonFontSize(KeypadButtonFontSize keypadButtonFontSize)
  {
    this.fontSize = keypadButtonFontSize;

    if(this.mainAction != null)
    {
      if(this.mainAction.getKeypadAppearance().hasText())
      {
        // Uses the same length tiers as setButtonMain, recomputed for the new font size.
        final int textLength = this.mainAction.getKeypadAppearance().getTextLength();
        if(textLength == 1)
        {
          this.setTextSize(this.fontSize.getNumberFontSizeSP());
        }
        else if(textLength < 4)
        {
          this.setTextSize(this.fontSize.getFunctionFontSizeSP());
        }
        else if(textLength < 6)
        {
          this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 2);
        }
        else if(textLength < 8)
        {
          this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 3);
        }
        else if(textLength < 10)
        {
          this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 4);
        }
        else
        {
          this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 5);
        }
      }
      // Before layout, the width or height is 0, so this is skipped and any cached image is left
      // as it is.
      if(this.mainAction.getKeypadAppearance().hasImage() && this.getWidth() > 0 && this.getHeight() > 0)
      {
        this.mainImage = ResourcesCompat.getDrawable(this.getContext().getResources(),
                               this.mainAction.getKeypadAppearance().getButtonImage(),
                               null);
        this.mainImage.mutate();

        this.mainImageWidth = (int)(this.mainImage.getIntrinsicWidth() * this.fontSize.getMainButtonImageScale());
        this.mainImageHeight = (int)(this.mainImage.getIntrinsicHeight() * this.fontSize.getMainButtonImageScale());

        final int left1 = (getWidth() - mainImageWidth) / 2;
        final int top1 = (getHeight() - mainImageHeight) / 2;
        this.mainImage.setBounds(left1, top1, left1 + mainImageWidth, top1 + mainImageHeight);
      }
    }

    // Sub image rectangles use the same 5 percent margin as onLayout, with the new scale.
    final float textMargin = getHeight() * 0.05f;
    final float scale = this.fontSize.getSubButtonImageScale();

    if(this.subImage1 != null)
    {
      final int left1 = (int) ((this.getWidth() - (this.subImage1.getWidth() * scale)) / 2.0F);
      this.subButton1ImageRect = new Rect(left1,
                                          (int) textMargin,
                                          left1 + (int) (this.subImage1.getWidth() * scale),
                                          (int) (this.subImage1.getHeight() * scale + textMargin));
    }

    if(this.subImage2 != null)
    {
      final int left2 = (int) ((this.getWidth() - (this.subImage2.getWidth() * scale)) / 2.0F);
      this.subButton2ImageRect = new Rect(left2,
                                          (int) (this.getHeight() - textMargin - this.subImage2.getHeight() * scale),
                                          left2 + (int) (this.subImage2.getWidth() * scale),
                                          (int) (this.getHeight() - textMargin));
    }

    // The shared paint gets the new sub text size before the sub texts are re-measured, since the
    // bounds depend on it. This also changes the sub text size for every other PadButton.
    textPaint.setTextSize(DisplayUtils.spToPx(this.getContext(), this.fontSize.getSubButtonFontSizeSP()));

    if(this.subAction1 != null)
    {
      if(this.subAction1.getKeypadAppearance().hasText())
      {
        textPaint.getTextBounds(this.subText1, 0, this.subText1.length(), this.mainTextBounds);
      }
    }

    if(this.subAction2 != null)
    {
      if(this.subAction2.getKeypadAppearance().hasText())
      {
        textPaint.getTextBounds(this.subText2, 0, this.subText2.length(), this.subTextBounds);
      }
    }
  }

  /**
   * setLineReferenceSymbol: set or update line reference symbol
   * @param separatorSymbol line reference symbol object
   */
  public void setLineReferenceSymbol(SeparatorSymbol separatorSymbol)
  {
    // Only a main action of type LineReferenceButtonAction shows the symbol. Its text size follows
    // the action's caption length, not the symbol's length.
    if(this.mainAction != null)
    {
      if(this.mainAction instanceof LineReferenceButtonAction)
      {
        if(this.mainAction.getKeypadAppearance().hasText())
        {
          final int textLength = mainAction.getKeypadAppearance().getTextLength();
          if(textLength == 1)
          {
            this.setTextSize(this.fontSize.getNumberFontSizeSP());
          }
          else if(textLength < 4)
          {
            this.setTextSize(this.fontSize.getFunctionFontSizeSP());
          }
          else if(textLength < 6)
          {
            this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 2);
          }
          else if(textLength < 8)
          {
            this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 3);
          }
          else if(textLength < 10)
          {
            this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 4);
          }
          else
          {
            this.setTextSize(this.fontSize.getFunctionFontSizeSP() - 5);
          }
        }

        this.setText(separatorSymbol.getSymbol());
      }
    }

    // Sub texts and images are reloaded from their actions. Rectangles and baselines wait for the
    // next onLayout or font size change.
    if(this.subAction1 != null)
    {
      if(this.subAction1.getKeypadAppearance().hasText())
      {
        this.subText1 = this.subAction1.getKeypadAppearance().getButtonText();
        textPaint.getTextBounds(this.subText1, 0, this.subText1.length(), this.mainTextBounds);
      }
      if(this.subAction1.getKeypadAppearance().hasImage())
      {
        this.subImage1 = CompatUtils.loadBitmapResource(getContext(), this.subAction1.getKeypadAppearance().getButtonImage());
      }
    }

    if(this.subAction2 != null)
    {
      if(this.subAction2.getKeypadAppearance().hasText())
      {
        this.subText2 = this.subAction2.getKeypadAppearance().getButtonText();
        textPaint.getTextBounds(this.subText2, 0, this.subText2.length(), this.subTextBounds);
      }
      if(this.subAction2.getKeypadAppearance().hasImage())
      {
        this.subImage2 = CompatUtils.loadBitmapResource(getContext(), this.subAction2.getKeypadAppearance().getButtonImage());
      }
    }
  }

  public void setOverwrappingSubButtonCaption(ButtonAction overwrappingSubButton)
  {
    // The same object needs no redraw.
    if(this.overwrappingSubButton == overwrappingSubButton)
    {
      return;
    }

    this.overwrappingSubButton = overwrappingSubButton;
    this.invalidate();
  }

  /**
   * setPadButtonListener: set a listener
   *
   * @param listener listener
   */
  public void setPadButtonListener(ButtonActionHandler listener)
  {
    // Held weakly, so this view does not keep the handler alive. If nothing else references the
    // handler, it can be collected, and clicks are then dropped.
    this.listenerRef = new WeakReference<>(listener);
  }

  @Override
  public void setTextColor(int color)
  {
    super.setTextColor(color);
    // The same color tints the main and sub images through SRC_ATOP, which keeps each image's
    // alpha and replaces its color.
    this.imageColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    // The paint is static, so this recolors the sub texts of all buttons.
    PadButton.textPaint.setColor(color);
  }
}
