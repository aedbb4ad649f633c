package E5;

import io.reactivex.functions.Consumer;

/** RxJava's Consumer under its shipped short name. */
public interface b_2 extends Consumer<Object> {
}
