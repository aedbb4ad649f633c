package operators;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import reactive.Source;

/**
 * Emits the value a task returns when subscribed (or its error); runOn picks the thread the task
 * runs on, deliverOn the thread its result is delivered on.
 */
public final class FromCallable implements Source {

    public final Observable<Object> observable;

    public FromCallable(Callable<?> task, int kind) {
        this(Observable.fromCallable(task).map(value -> (Object) value));
    }

    private FromCallable(Observable<Object> observable) {
        this.observable = observable;
    }

    public FromCallable runOn(Scheduler scheduler) {
        return new FromCallable(observable.subscribeOn(scheduler));
    }

    public FromCallable deliverOn(Scheduler scheduler) {
        return new FromCallable(observable.observeOn(scheduler));
    }

    @Override
    public void subscribe(Observer<Object> observer) {
        observable.subscribe(observer);
    }
}
