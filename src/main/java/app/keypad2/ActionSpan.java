/*
 * Clickable span whose subclasses must supply performAction as well as onClick.
 */
package app.keypad2;

import android.text.style.ClickableSpan;

public abstract class ActionSpan extends ClickableSpan {
    public abstract void performAction();
}
