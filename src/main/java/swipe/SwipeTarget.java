package swipe;

/**
 * The keypad view whose buttons a SwipeTracker's gestures fire.
 */
public interface SwipeTarget {
}
