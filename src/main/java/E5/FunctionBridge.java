package E5;

import io.reactivex.functions.Function;

/** RxJava's Function. */
public interface FunctionBridge extends Function<Object, Object> {
}
