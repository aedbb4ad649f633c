/*
 * Static pass-throughs that read and write a view's transition alpha by calling View's own methods
 * directly.
 */
package app.util;

import android.view.View;

/** View's transition alpha (public from API 29). */
public final class TransitionAlphaApi {
    private TransitionAlphaApi() {
    }

    public static float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    public static void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }
}
