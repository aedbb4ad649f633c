/*
 * Calls View.requestApplyInsets, which asks for window insets to be dispatched again.
 */
package viewcompat;

import android.view.View;

/** View calls of API 20. */
public final class ViewCompatApi20 {
    private ViewCompatApi20() {
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
