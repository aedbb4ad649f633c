/*
 * Makes ActionSpan regions in a text view react to touch. A down on a span selects the span's text
 * and schedules a delayed DispatchRunnable through handler. An up on a span cancels pending
 * callbacks and runs the span's onClick unless clickSuppressed is set. Touches that miss every
 * span fall back to LinkMovementMethod.
 */
package app.keypad2;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import runnable.DispatchRunnable;

public final class SpanClickMovementMethod extends LinkMovementMethod {

    public boolean clickSuppressed;

    public Handler handler;

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // A cancelled gesture drops any pending delayed callback.
        if (action == MotionEvent.ACTION_CANCEL && handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point to layout coordinates by removing padding and adding the
            // scroll offset, so the line and offset match the text under the finger.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ActionSpan[] link = buffer.getSpans(off, off, ActionSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }

                    // A true flag skips this one click and is then cleared, so it affects only the
                    // next up on a span.
                    if (!clickSuppressed) {
                        link[0].onClick(widget);
                    }

                    clickSuppressed = false;
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));

                    // Runs 700 ms after the down unless an up or a cancel removes it first.
                    // handler must be set before a down lands on a span.
                    handler.postDelayed(
                            new DispatchRunnable(this, link, widget, 5),
                            700
                    );
                }

                return true;
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    public static SpanClickMovementMethod instance;
}
