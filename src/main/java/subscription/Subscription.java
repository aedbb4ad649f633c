package subscription;

import io.reactivex.disposables.Disposable;

/**
 * Handed to a result observer when it subscribes; disposing it cancels the pending result.
 */
public final class Subscription {
    public final Disposable disposable;

    public Subscription(Disposable disposable) {
        this.disposable = disposable;
    }
}
