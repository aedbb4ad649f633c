/*
 * Static forwards to ButterKnife's Utils for the view look-ups that generated binding classes
 * make. The methods come in three pairs: findRequiredView and requireView, the two typed look-ups,
 * and the two casts. Each pair calls the same Utils method, so either name gives the same result.
 */
package binding;

import android.view.View;

import butterknife.internal.Utils;

/**
 * The view look-ups of the generated *_ViewBinding classes, done by ButterKnife's own Utils.
 */
public final class ViewBindingUtils {

    /**
     * Private, so the class is never instantiated; only its static methods are used.
     */
    private ViewBindingUtils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        // The who text names the bound field and appears in the error Utils raises when the id has
        // no view.
        return Utils.findRequiredView(source, id, who);
    }

    public static View requireView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T requireViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    public static <T> T castRequiredView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
