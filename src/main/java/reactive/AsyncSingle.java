package reactive;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * An RxJava Single whose operators keep this type and whose subscribeActual callers may call.
 */
public class AsyncSingle<T> {

    public final Single<T> source;

    public AsyncSingle(Single<T> source) {
        this.source = source;
    }

    public AsyncSingle<T> subscribeOn(Scheduler scheduler) {
        return new AsyncSingle<>(source.subscribeOn(scheduler));
    }

    public AsyncSingle<T> observeOn(Scheduler scheduler) {
        return new AsyncSingle<>(source.observeOn(scheduler));
    }

    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
