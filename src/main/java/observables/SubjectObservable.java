/*
 * Wraps the subject behind hide(), so subscribers receive its values but cannot cast the source
 * back and emit into it. debounce chains a DebouncedObservable onto this stream.
 */
package observables;

import java.util.concurrent.TimeUnit;

import reactive.AsyncObservable;
import subjects.EventSubject;

/**
 * The values an EventSubject emits.
 */
public final class SubjectObservable<T> extends AsyncObservable<T> {

    public SubjectObservable(EventSubject<T> subject) {
        super(subject.subject.hide());
    }

    public DebouncedObservable<T> debounce(long timeout, TimeUnit unit) {
        return new DebouncedObservable<>(this, timeout, unit);
    }
}
