package reactive;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;

/**
 * An RxJava Completable whose operators keep this type and whose subscribeActual callers may call.
 */
public class AsyncCompletable {

    public final Completable source;

    public AsyncCompletable(Completable source) {
        this.source = source;
    }

    public AsyncCompletable subscribeOn(Scheduler scheduler) {
        return new AsyncCompletable(source.subscribeOn(scheduler));
    }

    public AsyncCompletable observeOn(Scheduler scheduler) {
        return new AsyncCompletable(source.observeOn(scheduler));
    }

    public void subscribeActual(CompletableObserver observer) {
        source.subscribe(observer);
    }
}
