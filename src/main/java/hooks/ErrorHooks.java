package hooks;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Hands an error that no observer can take to RxJava's global error handler.
 */
public final class ErrorHooks {

    private ErrorHooks() {
    }

    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
