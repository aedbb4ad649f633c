package swipe;

import java.lang.ref.WeakReference;

/**
 * Positions of one touch gesture on the keypad (down, move, up), and the keypad it swipes on; with
 * no target, swiping is off.
 */
public final class SwipeTracker {
    public WeakReference<SwipeTarget> targetRef = new WeakReference<>(null);
    public float downX;
    public float downY;
    public float moveX;
    public float moveY;
    public float upX;
    public float upY;
}
