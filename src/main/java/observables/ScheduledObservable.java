package observables;

import io.reactivex.Scheduler;
import reactive.AsyncObservable;

/**
 * Subscribes to the upstream on the given scheduler, so its work runs there.
 */
public final class ScheduledObservable<T> extends AsyncObservable<T> {

    public final int kind;

    public ScheduledObservable(AsyncObservable<T> upstream, Scheduler scheduler, int kind) {
        super(upstream.source.subscribeOn(scheduler));
        this.kind = kind;
    }
}
