/*
 * Shows a keypad button's ButtonAction in one of two ways: as text, shrunk until it fits on one
 * line, or as a centered image drawn in onDraw and tinted with the text color.
 * setBackgroundDrawableAndBackup records the background. applyLayeredBackground stacks a gray fill
 * over that recorded background, and restoreBackground puts it back. setTextColor also builds the
 * tint filter for the image. The image is loaded lazily on the first onDraw after setButtonAction,
 * and it is sized using the view's width and height at that moment.
 */
package com.aldelio.notecal.ui.view;

import compat.DrawableLoader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonAction;

import app.util.SpUnitConverter;

public class PreferencePadButton extends AppCompatTextView
{
  /**
   * Decides what onDraw paints; while null, onDraw adds nothing on top of the background.
   */
  public ButtonAction buttonAction;

  /**
   * Set only by setBackgroundDrawableAndBackup; used as the bottom layer in applyLayeredBackground
   * and reinstated by restoreBackground.
   */
  public Drawable backgroundDrawable = null;

  /**
   * Cached image with its bounds already set; clearing it to null makes the next onDraw reload and
   * recenter it.
   */
  public Drawable buttonImageDrawable = null;

  /**
   * Built in setTextColor; stays null until then, and a null filter passed to setColorFilter
   * leaves the image untinted.
   */
  public PorterDuffColorFilter colorFilter;

  public PreferencePadButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ButtonAction getButtonAction()
  {
    return buttonAction;
  }

  public final void applyLayeredBackground()
  {
    Resources resources = this.getContext().getResources();
    Drawable borderDrawable = DrawableLoader.load(resources, R.drawable.bg_button_fill_gray, null);
    // LayerDrawable draws in array order, so the gray fill is painted over the saved background.
    Drawable[] layers = new Drawable[] { backgroundDrawable, borderDrawable };
    super.setBackground(new LayerDrawable(layers));
  }

  public final void restoreBackground()
  {
    super.setBackground(backgroundDrawable);
  }

  @Override
  public final void onDraw(Canvas canvas)
  {
    if (buttonAction != null)
    {
      if (buttonAction.getKeypadAppearance().hasText())
      {
        super.onDraw(canvas);
      }
      else if (buttonAction.getKeypadAppearance().hasImage())
      {
        // Bounds are computed once, from the size at that draw; e.g. a 120x80 view with a 48x48
        // image gives left 36, top 16 and bounds (36,16,84,64).
        if (buttonImageDrawable == null)
        {
          buttonImageDrawable = DrawableLoader.load(this.getContext().getResources(), buttonAction.getKeypadAppearance().getButtonImage(), null);
          // mutate gives this drawable its own state, so the color filter set below does not tint
          // other drawables loaded from the same resource.
          buttonImageDrawable.mutate();
          int intrinsicWidth = buttonImageDrawable.getIntrinsicWidth();
          int left = (this.getWidth() - intrinsicWidth)/2;
          int intrinsicHeight = buttonImageDrawable.getIntrinsicHeight();
          int top = (this.getHeight() - intrinsicHeight)/2;
          buttonImageDrawable.setBounds(left, top, left + intrinsicWidth, top + intrinsicHeight);
        }
        // Reapplied on every draw so that a setTextColor made after loading still takes effect.
        buttonImageDrawable.setColorFilter(this.colorFilter);
        buttonImageDrawable.draw(canvas);
      }
    }
  }

  public void setBackgroundDrawableAndBackup(Drawable drawable)
  {
    this.backgroundDrawable = drawable;
    super.setBackgroundDrawable(drawable);
  }

  public void setButtonAction(ButtonAction buttonAction)
  {
    this.buttonAction = buttonAction;
    // A null action blanks the text and drops the cached image.
    if (buttonAction == null)
    {
      this.setText("");
      this.buttonImageDrawable = null;
    }
    else
    {
      if (buttonAction.getKeypadAppearance().hasText())
      {
        this.setText(buttonAction.getKeypadAppearance().getButtonText());
        // fix size
        while (this.getLineCount() > 1)
        {
          // Each pass lowers the size by 1 sp until the text fits on one line, e.g. at
          // scaledDensity 2 a 40 px size becomes 20 sp, then 19 sp (38 px); on API 34+, where font
          // scaling may be non-linear, the conversion goes through SpUnitConverter instead.
          Context context = this.getContext();
          float textSize = this.getTextSize();
          if (context == null)
          {
            context = CalcNoteApplication.getInstance();
          }
          // convert the current pixel size to sp and shrink it by one
          this.setTextSize((Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
              ? SpUnitConverter.pxToSp(textSize, context.getResources().getDisplayMetrics())
              : textSize / context.getResources().getDisplayMetrics().scaledDensity) - 1f);
        }
      }
      else
      {
        this.setText("");
      }

      if (buttonAction.getKeypadAppearance().hasImage())
      {
        // Dropping the cache makes the next onDraw load this action's image rather than the
        // previous one.
        this.buttonImageDrawable = null;
      }
    }
  }

  @Override
  public void setTextColor(int color)
  {
    super.setTextColor(color);
    // SRC_ATOP keeps the image's alpha and replaces its color, so image buttons are drawn in the
    // same color as text buttons.
    colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
  }
}
