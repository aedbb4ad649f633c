package operators;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import reactive.AsyncObservable;

/**
 * Maps each upstream value to a Single and emits that Single's result; a newer value drops the
 * Single of the older one.
 */
public final class MappedObservable extends AsyncObservable<Object> {

    public MappedObservable(AsyncObservable<?> upstream, Function mapper) {
        super(upstream.source.switchMapSingle(value -> (SingleSource<Object>) mapper.apply(value)));
    }
}
