package E5;

import io.reactivex.functions.Consumer;

/** RxJava's Consumer. */
public interface ConsumerBridge extends Consumer<Object> {
}
