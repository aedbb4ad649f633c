package overlay;

/**
 * Marks the host of the floating calculator's views (the floating service).
 */
public interface FloatingHost {
}
