package observables;

import java.util.concurrent.TimeUnit;

import reactive.AsyncObservable;

/**
 * Emits a value only once no newer one came within the timeout.
 */
public final class DebouncedObservable<T> extends AsyncObservable<T> {

    public DebouncedObservable(AsyncObservable<T> upstream, long timeout, TimeUnit unit) {
        super(upstream.source.debounce(timeout, unit));
    }
}
