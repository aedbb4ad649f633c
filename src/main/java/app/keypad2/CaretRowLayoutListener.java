/*
 * Holds a selection range recorded before the editor had a layout, and on the next global layout
 * maps it to a line and stores that row on the highlighting view. The listener is cast to
 * UnderlineTextView, so callers must pass that type.
 */
package app.keypad2;

import android.view.ViewTreeObserver;

import com.aldelio.notecal.model.CaretRowHighlighting;
import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.UnderlineTextView;

/**
 * Moves the caret-row highlight once the editor has a layout, for a selection change that came
 * before the first layout. Runs once and unregisters.
 */
public final class CaretRowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CalculatorEditText editText;
    public final int selStart;
    public final int selEnd;
    public final CaretRowChangeListener listener;

    public CaretRowLayoutListener(CalculatorEditText editText, int selStart, int selEnd, CaretRowChangeListener listener) {
        this.editText = editText;
        this.selStart = selStart;
        this.selEnd = selEnd;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so it fires at most once, even when the layout is still missing and the
        // update is dropped.
        this.editText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (this.editText.getLayout() == null) {
            return;
        }
        int caretRow = this.editText.getLineForRange(this.selStart, this.selEnd);
        UnderlineTextView underlineView = (UnderlineTextView) this.listener;
        // Redraws only when highlighting is enabled and the row actually changed.
        if (underlineView.caretRowHighlighting != CaretRowHighlighting.DISABLED && underlineView.caretRow != caretRow) {
            underlineView.caretRow = caretRow;
            underlineView.invalidate();
        }
    }
}
