package bar;

/**
 * How BarManager shows and dismisses a bar.
 */
public interface BarCallback {

    void show();

    void dismiss(int event);
}
