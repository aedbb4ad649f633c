/*
 * An EditText that paints optional ruled lines under its text rows and highlights the caret's row,
 * either as a filled background or as an underline. Settings are read from AppPreferences in
 * applyPreferences, which the constructor calls and which must be called again for changed
 * settings to take effect. onCaretRowChanged records the caret row and requests a redraw. onDraw
 * paints the decorations before calling super.onDraw, so the text is drawn over them, and any
 * exception during decoration is ignored so the text is still drawn.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.aldelio.notecal.model.CaretRowHighlighting;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import widget.CaretRowListener;

public class UnderlineEditText extends AppCompatEditText implements CaretRowListener
{
  public boolean ruledLinesEnabled;

  public CaretRowHighlighting caretRowHighlighting;

  /**
   * The value -1 means no caret row is known yet, and the highlight is skipped.
   */
  public int caretRow = -1;

  public Paint ruledLinePaint;

  public Paint caretRowPaint;

  public Rect lineBounds = new Rect();

  public Rect caretRowBounds = new Rect();

  public UnderlineEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    this.ruledLinePaint = new Paint();
    this.ruledLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);

    this.caretRowPaint = new Paint();
    // Both paints must exist before applyPreferences, because it configures them.
    this.applyPreferences();
  }

  @Override
  public final void onCaretRowChanged(int caretRow)
  {
    // With highlighting disabled, row changes are ignored and cause no redraw.
    if (this.caretRowHighlighting != CaretRowHighlighting.DISABLED)
    {
      if (this.caretRow != caretRow)
      {
        this.caretRow = caretRow;
        this.invalidate();
      }
    }
  }

  public final void applyPreferences()
  {
    this.ruledLinesEnabled = AppPreferences.getBoolean(SettingKey.EDITOR_SHOW_RULED_LINE);

    int ruledLineColor = AppPreferences.getInt(SettingKey.EDITOR_RULED_LINE_COLOR);
    this.ruledLinePaint.setColor(ruledLineColor);

    this.caretRowHighlighting = (CaretRowHighlighting) AppPreferences.getValue(SettingKey.EDITOR_CARET_ROW_HIGHLIGHTING);
    switch (this.caretRowHighlighting)
    {
      case BACKGROUND:
        this.caretRowPaint.setStyle(Paint.Style.FILL);
        break;
      case UNDERLINE:
        this.caretRowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The underline style draws the caret-row line with a 3px stroke.
        this.caretRowPaint.setStrokeWidth(3.0f);
        break;
      default:
        break;
    }

    int underlineColor = AppPreferences.getInt(SettingKey.EDITOR_CARET_ROW_HIGHLIGHTING_COLOR);
    this.caretRowPaint.setColor(underlineColor);
  }

  @Override
  public final void onDraw(Canvas canvas)
  {
    try
    {
      if (this.ruledLinesEnabled)
      {
        // Lines fill the view's full height even below the last text row; for example, a 600px
        // height with 40px rows gives 15 lines, unless the text has more lines.
        int lineCounts = Math.max(getHeight() / getLineHeight(), getLineCount());
        this.getLineBounds(0, this.lineBounds);
        // Extends the lines leftward over the left padding.
        this.lineBounds.left -= this.getPaddingLeft();

        // The first line sits one pixel above the bottom of row 0, and each following line is one
        // line height lower.
        int base = this.lineBounds.bottom - 1;
        for (int i = 0; i < lineCounts; i++)
        {
          canvas.drawLine(this.lineBounds.left, base, this.lineBounds.right, base, this.ruledLinePaint);
          base += getLineHeight();
        }
      }

      if (this.caretRowHighlighting != CaretRowHighlighting.DISABLED)
      {
        if (this.caretRow >= 0)
        {
          this.getLineBounds(this.caretRow, this.caretRowBounds);
          this.caretRowBounds.left -= this.getPaddingLeft();

          if (this.caretRowHighlighting == CaretRowHighlighting.BACKGROUND)
          {
            canvas.drawRect(this.caretRowBounds, this.caretRowPaint);
          }
          else if (this.caretRowHighlighting == CaretRowHighlighting.UNDERLINE)
          {
            // The underline sits two pixels above the bottom of the caret row.
            int y = this.caretRowBounds.bottom - 2;
            canvas.drawLine(this.caretRowBounds.left, y, this.caretRowBounds.right, y, this.caretRowPaint);
          }
        }
      }
    }
    catch (Exception ignored)
    {
    }
    finally
    {
      // Runs even after a failed decoration, so the text itself is always drawn.
      super.onDraw(canvas);
    }
  }
}
