/*
 * Clickable, non-underlined span over a line number; a click passes the line's 1-based index to
 * the owner's listener.
 */
package app.calc.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.editor.EditorTheme;

public final class ResultClickSpan extends ClickableSpan {
    public final CalculatorLine line;

    public ResultClickSpan(CalculatorLine line) {
        this.line = line;
    }

    @Override
    public void onClick(View view) {
        EditorTheme listener = this.line.owner.listenerRef.get();
        if (listener != null) {
            int cursorLine = this.line.owner.getCursorLine();
            int lineIndex = this.line.getLineIndex();
            // Only lines above the cursor line are reported; clicks on the cursor line or below it
            // are ignored.
            if (lineIndex < cursorLine) {
                listener.onLineClick(lineIndex);
            }
        }

    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(false);
    }
}
