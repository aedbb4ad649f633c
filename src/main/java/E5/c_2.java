package E5;

import io.reactivex.functions.Function;

/** RxJava's Function under its shipped short name. */
public interface c_2 extends Function<Object, Object> {
}
