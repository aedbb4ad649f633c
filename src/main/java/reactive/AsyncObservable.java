package reactive;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

/**
 * An RxJava Observable whose operators keep this type and whose subscribeActual callers may call.
 */
public class AsyncObservable<T> {

    public final Observable<T> source;

    public AsyncObservable(Observable<T> source) {
        this.source = source;
    }

    public AsyncObservable<T> observeOn(Scheduler scheduler) {
        return new AsyncObservable<>(source.observeOn(scheduler));
    }

    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
