/*
 * Callback invoked once every pending view has finished its first layout pass.
 */
package app.calc.ui;

public interface OnLayoutReady {
    void onLayoutReady();
}
