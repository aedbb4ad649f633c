package observer;

import disposal.SubscriptionHandle;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Receives the value or the error of an RxJava Single. Implementers that want the subscription
 * handle override onSubscribe(SubscriptionHandle) (or its other name, onProgress).
 */
public interface ResultObserver extends SingleObserver<Object> {

    @Override
    default void onSubscribe(Disposable disposable) {
        SubscriptionHandle handle = SubscriptionHandle.of(disposable);
        onSubscribe(handle);
        onProgress(handle);
    }

    default void onSubscribe(SubscriptionHandle handle) {
    }

    default void onProgress(SubscriptionHandle handle) {
    }
}
