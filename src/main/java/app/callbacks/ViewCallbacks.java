package app.callbacks;

/** Start and stop notifications for a view helper. */
public interface ViewCallbacks {
    void onStart();

    void onStop();
}
