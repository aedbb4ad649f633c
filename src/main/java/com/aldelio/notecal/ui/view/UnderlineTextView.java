/*
 * A text view that draws ruled lines under its rows and highlights the caret's row, painting both
 * beneath the text. loadSettings reads from preferences whether ruled lines are shown, their
 * color, and the caret highlight style and color, and sets up the two paints. onDraw draws the
 * lines first and then the highlight for caretRow, and only after that lets the superclass draw
 * the text.
 */
package com.aldelio.notecal.ui.view;

import app.startup.SettingKey;
import app.startup.AppPreferences;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.aldelio.notecal.model.CaretRowHighlighting;

import app.keypad2.CaretRowChangeListener;

public class UnderlineTextView extends AppCompatTextView implements CaretRowChangeListener {

    // ---- Configuration ----
    public boolean ruledLinesEnabled;
    /**
     * With DISABLED, no caret row is drawn; a caretRow of -1 has the same effect.
     */
    public CaretRowHighlighting caretRowHighlighting;
    public final Paint ruledLinePaint = new Paint();
    public final Paint caretRowPaint;

    // ---- State ----
    public int caretRow = -1;
    public final Rect lineBoundsTemp = new Rect();
    public final Rect caretRowBounds = new Rect();

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ruledLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        caretRowPaint = new Paint();
        loadSettings();
    }

    public final void loadSettings() {
        ruledLinesEnabled = AppPreferences.INSTANCE.getBoolean(SettingKey.EDITOR_SHOW_RULED_LINE);
        ruledLinePaint.setColor(AppPreferences.INSTANCE.getInt(SettingKey.EDITOR_RULED_LINE_COLOR));

        caretRowHighlighting = (CaretRowHighlighting) AppPreferences.INSTANCE.getValue(SettingKey.EDITOR_CARET_ROW_HIGHLIGHTING);
        // DISABLED has no case here, so the paint's style stays as it was before.
        switch (caretRowHighlighting) {
            case BACKGROUND:
                caretRowPaint.setStyle(Paint.Style.FILL);
                break;
            case UNDERLINE:
                caretRowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                caretRowPaint.setStrokeWidth(3);
                break;
        }
        caretRowPaint.setColor(AppPreferences.INSTANCE.getInt(SettingKey.EDITOR_CARET_ROW_HIGHLIGHTING_COLOR));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            if (ruledLinesEnabled) {
                // Rules enough lines to fill the view, or the text's line count if that is larger;
                // height 600 with line height 50 gives 12 lines, or 15 if the text has 15 lines.
                int viewLineCount = getHeight() / getLineHeight();
                if (getLineCount() > viewLineCount) {
                    viewLineCount = getLineCount();
                }

                getLineBounds(0, lineBoundsTemp);
                // Moves the left end back over the left padding so the lines start further left
                // than the text.
                lineBoundsTemp.left -= getPaddingLeft();

                // Each line sits one pixel above the bottom of its row, and the following lines
                // are spaced one line height apart.
                int y = lineBoundsTemp.bottom - 1;
                // drawLines takes four floats per segment: start x, start y, end x, end y.
                final float[] pts = new float[4 * viewLineCount];

                for (int line = 0, index = 0; line < viewLineCount; line++) {
                    pts[index++] = (float) lineBoundsTemp.left;
                    pts[index++] = (float) y;
                    pts[index++] = (float) lineBoundsTemp.right;
                    pts[index++] = (float) y;
                    y += getLineHeight();
                }

                canvas.drawLines(pts, ruledLinePaint);
            }

            if (caretRowHighlighting != CaretRowHighlighting.DISABLED && caretRow >= 0) {
                getLineBounds(caretRow, caretRowBounds);
                caretRowBounds.left -= getPaddingLeft();

                if (caretRowHighlighting == CaretRowHighlighting.BACKGROUND) {
                    canvas.drawRect(caretRowBounds, caretRowPaint);
                } else if (caretRowHighlighting == CaretRowHighlighting.UNDERLINE) {
                    // Sits two pixels above the row bottom, clear of the one-pixel ruled line.
                    int y = caretRowBounds.bottom - 2;
                    canvas.drawLine((float) caretRowBounds.left, (float) y, (float) caretRowBounds.right, (float) y, caretRowPaint);
                }
            }
        } catch (Exception ignore) {
        } finally {
            // Any exception from the custom drawing is swallowed, and the text is still drawn
            // afterwards.
            super.onDraw(canvas);
        }
    }
}
