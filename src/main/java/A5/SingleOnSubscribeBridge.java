package A5;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/** Bridge for RxJava's SingleOnSubscribe: k is subscribe. */
public interface SingleOnSubscribeBridge extends SingleOnSubscribe<Object> {

  void k(J5.EmitterBridge emitter);

  @Override
  default void subscribe(SingleEmitter<Object> emitter) {
    k(new J5.EmitterBridge(emitter));
  }
}
