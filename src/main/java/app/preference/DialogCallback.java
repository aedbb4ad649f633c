package app.preference;

/**
 * Marks a preference screen that shows the app's own preference dialogs.
 */
public interface DialogCallback {
}
