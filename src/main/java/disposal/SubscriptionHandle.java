package disposal;

import io.reactivex.disposables.Disposable;

/**
 * The handle of a running RxJava subscription (an RxJava Disposable).
 */
public interface SubscriptionHandle extends Disposable {

    /** The disposable itself when it is a handle already, else a handle that disposes it. */
    static SubscriptionHandle of(final Disposable disposable) {
        if (disposable instanceof SubscriptionHandle) {
            return (SubscriptionHandle) disposable;
        }
        return new SubscriptionHandle() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }
}
