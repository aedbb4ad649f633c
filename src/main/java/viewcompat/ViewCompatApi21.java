/*
 * Sets the listener a view receives window insets through, replacing any previous listener.
 */
package viewcompat;

import android.view.View;

/** View calls of API 21. */
public final class ViewCompatApi21 {
    private ViewCompatApi21() {
    }

    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
