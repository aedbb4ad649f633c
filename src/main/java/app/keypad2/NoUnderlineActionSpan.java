/*
 * Action span drawn without an underline; no link color is applied either.
 */
package app.keypad2;

import android.text.TextPaint;

public abstract class NoUnderlineActionSpan extends ActionSpan {
    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
