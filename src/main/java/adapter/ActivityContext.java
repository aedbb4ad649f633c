package adapter;

/**
 * The screen hosting the side menu list.
 */
public interface ActivityContext {
}
