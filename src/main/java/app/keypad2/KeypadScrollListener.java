package app.keypad2;

/**
 * Told by the search and replace panel to keep the editor from scrolling to each match while it
 * replaces all of them.
 */
public interface KeypadScrollListener {
    void lockScroll();

    void unlockScroll();
}
