package emitters;

import io.reactivex.CompletableEmitter;
import io.reactivex.SingleEmitter;

/**
 * Hands a task's outcome to the RxJava emitter it runs under: a value to a Single's, completion to
 * a Completable's, an error to either.
 */
public final class TaskEmitter {

    public final SingleEmitter<Object> single;
    public final CompletableEmitter completable;

    public TaskEmitter(SingleEmitter<Object> single) {
        this.single = single;
        this.completable = null;
    }

    public TaskEmitter(CompletableEmitter completable) {
        this.single = null;
        this.completable = completable;
    }

    public void onSuccess(Object value) {
        single.onSuccess(value);
    }

    public void onComplete() {
        completable.onComplete();
    }

    public void onError(Throwable error) {
        if (single != null) {
            single.onError(error);
        } else {
            completable.onError(error);
        }
    }
}
