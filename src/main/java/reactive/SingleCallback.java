/*
 * Lets implementers receive a SubscriptionHandle instead of RxJava's Disposable.
 */
package reactive;

import disposal.SubscriptionHandle;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Receives a Single's value or error.
 */
public interface SingleCallback extends SingleObserver<Object> {

    void onSubscribe(SubscriptionHandle subscription);

    /**
     * The Disposable is dropped unused.
     */
    @Override
    default void onSubscribe(Disposable d) {
    }
}
