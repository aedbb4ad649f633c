package support;

import io.reactivex.exceptions.Exceptions;
import scope.LifecycleScope;
import scoped.ScopedConverter;

/**
 * RxJava helpers: binding to a lifecycle scope, and rethrowing fatal errors.
 */
public final class RxSupport {

    private RxSupport() {
    }

    public static ScopedConverter scoped(LifecycleScope lifecycleScope) {
        return new ScopedConverter(observer -> lifecycleScope.scope.subscribe(observer));
    }

    public static void throwIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}
