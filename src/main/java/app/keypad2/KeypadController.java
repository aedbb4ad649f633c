package app.keypad2;

import android.view.View;

/**
 * Watches the soft keyboard for a screen with a keypad and reports to its callback.
 */
public interface KeypadController {
    View getView();

    void setCallback(KeypadButtonListener callback);

    void close();
}
