package app.keypad2;

import android.view.KeyEvent;

/**
 * Sees a key before the input method does; returning true consumes it.
 */
public interface KeyPreImeListener {
    boolean onKeyPreIme(int keyCode, KeyEvent event);
}
