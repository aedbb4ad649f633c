package overlay;

/**
 * Marks the receiver of the floating button's events (the floating service).
 */
public interface FloatingButtonListener {
}
