package app.keypad2;

/**
 * Told by a DetectableScrollView when its scrolling has stopped, with the scroll position.
 */
public interface KeypadSubmitListener {
    void onScrollStopped(int scrollY);
}
