package app.keypad2;

/**
 * The screen a KeypadController reports to: the soft keyboard appeared or went away, and its
 * height in the given orientation.
 */
public interface KeypadButtonListener {
    void onKeypadShown();

    void onKeypadHidden();

    void onKeyboardHeightChanged(int keyboardHeight, int orientation);
}
