package reactive;

import io.reactivex.Observer;

/**
 * A source of values that an observer subscribes to.
 */
public interface Source {

    void subscribe(Observer<Object> observer);
}
