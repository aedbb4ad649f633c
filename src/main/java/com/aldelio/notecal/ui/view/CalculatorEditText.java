/*
 * Edit text that draws optional ruled lines and a caret-row highlight beneath the text, using
 * paints and a mode loaded from AppPreferences. initialize creates the shared rectangles and
 * paints, and applyEditorSettings fills them in; onDraw reads them on every frame before the
 * normal text drawing. When the selection moves, the caret row is reported to a weakly held
 * listener, either at once or after the next layout if no Layout exists yet. scrollOnScreenEnabled
 * can switch off automatic scrolling to a requested rectangle.
 */
package com.aldelio.notecal.ui.view;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import app.graphics.ViewHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import com.aldelio.notecal.model.CaretRowHighlighting;

import java.lang.ref.WeakReference;

import app.keypad2.CaretRowLayoutListener;
import app.keypad2.CaretRowChangeListener;

public class CalculatorEditText extends KeyboardlessEditText {
  
  /**
   * When false, both requestRectangleOnScreen overrides refuse to scroll and return false.
   */
  public boolean scrollOnScreenEnabled = true;
  
  /** target row to highlight colour */
  public Paint caretRowPaint;
  
  /** mode of highlighting target row */
  public CaretRowHighlighting caretRowHighlighting;
  
  /** paint for ruled line  */
  public Paint ruledLinePaint;
  
  /** rectangle of caret's current row */
  public Rect caretRowRect;
  
  /** working rectangle for the ruled lines */
  public Rect selectionRect;
  
  public boolean showRuledLine;
  
  /** weak reference for the caret row index listener */
  public WeakReference<CaretRowChangeListener> caretRowListenerRef;

  public CalculatorEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  public final void initialize() {
    super.initialize();
    
    this.selectionRect = new Rect();
    this.caretRowRect  = new Rect();
    
    this.ruledLinePaint = new Paint();
    this.ruledLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    
    this.caretRowPaint = new Paint();
    
    this.applyEditorSettings();
  }
  
  public final int getLineForRange(int selStart, int selEnd) {
    try {
      Layout layout = this.getLayout();
      if (layout != null) {
        int line = layout.getLineForOffset(selStart);
        if (selStart != selEnd && line != this.getLayout().getLineForOffset(selEnd)) {
          return -1;
        }
        return line;
      }
    } catch (Exception ignore) {}
    
    return -1;
  }
  
  public final void applyEditorSettings() {
    // reset ruledLine
    boolean showRuledLine = AppPreferences.INSTANCE.getBoolean(SettingKey.EDITOR_SHOW_RULED_LINE);
  
    int color = AppPreferences.INSTANCE.getInt(SettingKey.EDITOR_RULED_LINE_COLOR);
    
    this.showRuledLine = showRuledLine;
    this.ruledLinePaint.setColor(color);
  
    this.caretRowHighlighting = (CaretRowHighlighting) AppPreferences.INSTANCE.getValue(SettingKey.EDITOR_CARET_ROW_HIGHLIGHTING);
    
    // DISABLED leaves the paint style untouched, because onDraw returns before drawing any caret
    // row in that mode.
    switch (this.caretRowHighlighting) {
      case DISABLED: {
        break;
      }
      case BACKGROUND: {
        this.caretRowPaint.setStyle(Paint.Style.FILL);
        break;
      }
      case UNDERLINE: {
        this.caretRowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.caretRowPaint.setStrokeWidth(3.0f);
        break;
      }
    }
  
    int caretRowColor = AppPreferences.INSTANCE.getInt(SettingKey.EDITOR_CARET_ROW_HIGHLIGHTING_COLOR);
    this.caretRowPaint.setColor(caretRowColor);
  }
  
  public int getCurrentLineNumber() {
    int selStart = getSelectionStart();
    int selEnd = getSelectionEnd();
  
    return this.getLineForRange(selStart, selEnd);
  }
  
  /**
   * Ruled lines and the caret row are drawn first and super.onDraw is called in finally. This
   * keeps them beneath the text and still draws the text when this drawing throws.
   */
  @Override
  public final void onDraw(Canvas canvas) {
    try {
      if (this.showRuledLine) {
        // Enough lines to fill the view or cover all the text, whichever is more. Example: a
        // height of 600 with a line height of 50 gives 12 lines, raised to 15 if the text has 15
        // lines.
        int lines = this.getHeight() / this.getLineHeight();
        if (this.getLineCount() > lines) lines = this.getLineCount();
        this.getLineBounds(0, this.selectionRect);
        this.selectionRect.left -= this.getPaddingLeft();
        int startY = this.selectionRect.bottom-1;
        
        // Each line needs four floats (x0, y0, x1, y1), as drawLines expects. startY begins one
        // pixel above the first line's bottom and advances by one line height per line.
        float[] ruledLinePoints = new float[lines*4];
      
        int pointIndex = 0;
        for (int i = 0; i < lines; i++) {
          ruledLinePoints[pointIndex] = this.selectionRect.left;
          ruledLinePoints[pointIndex+1] = startY;
      
          ruledLinePoints[pointIndex+2] = this.selectionRect.right;
          ruledLinePoints[pointIndex+3] = startY;
      
          startY += this.getLineHeight();
          pointIndex += 4;
        }
    
        canvas.drawLines(ruledLinePoints, this.ruledLinePaint);
      }
  
      if (this.caretRowHighlighting == CaretRowHighlighting.DISABLED) {
        return;
      }
  
      int selStart = this.getSelectionStart();
      int selEnd = this.getSelectionEnd();
      
      // This is the same single-row test as getLineForRange, written inline; a selection spanning
      // rows gets no highlight.
      int line = this.getLayout().getLineForOffset(selStart);
      if (selStart != selEnd) {
        if (line != this.getLayout().getLineForOffset(selEnd)) {
          return;
        }
      }
    
      // draw target row if selection is in single line
      this.getLineBounds(line, this.caretRowRect);
      this.caretRowRect.left -= this.getPaddingLeft();
      // fill rectangle
      if (this.caretRowHighlighting == CaretRowHighlighting.BACKGROUND) {
        canvas.drawRect(this.caretRowRect, this.caretRowPaint);
      }
      // just underline
      else if (this.caretRowHighlighting == CaretRowHighlighting.UNDERLINE) {
        int lineNumberY = this.caretRowRect.bottom - 2;
        canvas.drawLine(caretRowRect.left, lineNumberY, caretRowRect.right, lineNumberY, this.caretRowPaint);
      }
    }
    catch (Exception e) {
      ViewHelper.recordException2(e);
    }
    finally {
      super.onDraw(canvas);
    }
  }
  
  @Override
  public final void onSelectionChanged(int selStart, int selEnd) {
    super.onSelectionChanged(selStart, selEnd);
    
    // Nothing is reported when no listener was set, the mode is DISABLED, or the listener has been
    // garbage-collected.
    if (this.caretRowListenerRef != null) {
      CaretRowChangeListener selectionChangeListener = this.caretRowListenerRef.get();
  
      if (this.caretRowHighlighting != CaretRowHighlighting.DISABLED) {
        Layout layout = getLayout();
        if (layout != null) {
          if (selectionChangeListener != null) {
            int newCaretRow = this.getLineForRange(selStart, selEnd);
            // The listener must be an UnderlineTextView; any other CaretRowChangeListener makes
            // this cast throw.
            UnderlineTextView underlineView = (UnderlineTextView) selectionChangeListener;
            // Invalidates only when the row changes and the target's own mode is not DISABLED, so
            // moving within a row causes no redraw.
            if (underlineView.caretRowHighlighting != CaretRowHighlighting.DISABLED && underlineView.caretRow != newCaretRow) {
              underlineView.caretRow = newCaretRow;
              underlineView.invalidate();
            }
          }
        } else {
          if (selectionChangeListener != null) {
            // Without a Layout the row cannot be computed yet, so a CaretRowLayoutListener
            // carrying this range and the listener is registered for the next global layout.
            this.getViewTreeObserver().addOnGlobalLayoutListener(
                new CaretRowLayoutListener(this, selStart, selEnd, selectionChangeListener));
          }
        }
      }
    }
  }
  
  @Override
  public final boolean requestRectangleOnScreen(Rect rectangle) {
    if (!this.scrollOnScreenEnabled) {
      return false;
    }
    return super.requestRectangleOnScreen(rectangle);
  }
  
  @Override
  public final boolean requestRectangleOnScreen(Rect rectangle, boolean immediate) {
    if (!this.scrollOnScreenEnabled) {
      return false;
    }
    return super.requestRectangleOnScreen(rectangle, immediate);
  }

  /**
   * The previous reference is cleared before it is replaced. The listener is held weakly, so this
   * view does not keep it alive.
   */
  public void setCaretRowChangeListener(CaretRowChangeListener listener) {
    if (this.caretRowListenerRef != null) {
      this.caretRowListenerRef.clear();
    }

    this.caretRowListenerRef = new WeakReference<>(listener);
  }
}
