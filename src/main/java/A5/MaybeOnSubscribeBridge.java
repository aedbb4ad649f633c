package A5;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

/** Bridge for RxJava's MaybeOnSubscribe: d is subscribe. */
public interface MaybeOnSubscribeBridge extends MaybeOnSubscribe<Object> {

  void d(J5.EmitterBridge emitter);

  @Override
  default void subscribe(MaybeEmitter<Object> emitter) {
    d(new J5.EmitterBridge(emitter));
  }
}
