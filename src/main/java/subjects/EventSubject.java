package subjects;

import io.reactivex.subjects.PublishSubject;

/**
 * Passes each emitted value on to its current subscribers.
 */
public final class EventSubject<T> {

    public final PublishSubject<T> subject = PublishSubject.create();

    public void emit(T value) {
        subject.onNext(value);
    }
}
