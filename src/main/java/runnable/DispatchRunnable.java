package runnable;

import android.widget.TextView;

import app.keypad2.ActionSpan;
import app.keypad2.SpanClickMovementMethod;

/**
 * A long press on an action span: runs the span's action (copying a result) and keeps the
 * following finger-up from also counting as a click.
 */
public final class DispatchRunnable implements Runnable {
    public final SpanClickMovementMethod movementMethod;
    public final ActionSpan[] spans;
    public final TextView widget;
    public final int kind;

    public DispatchRunnable(SpanClickMovementMethod movementMethod, ActionSpan[] spans, TextView widget, int kind) {
        this.movementMethod = movementMethod;
        this.spans = spans;
        this.widget = widget;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.movementMethod.clickSuppressed = true;
        this.spans[0].performAction();
    }
}
