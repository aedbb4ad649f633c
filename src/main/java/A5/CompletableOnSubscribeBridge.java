/*
 * Adapts RxJava's create callback to the short-named j by wrapping each emitter RxJava supplies in
 * J5.EmitterBridge first.
 */
package A5;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/** Bridge for RxJava's CompletableOnSubscribe: j is subscribe. */
public interface CompletableOnSubscribeBridge extends CompletableOnSubscribe {

  void j(J5.EmitterBridge emitter);

  @Override
  default void subscribe(CompletableEmitter emitter) {
    j(new J5.EmitterBridge(emitter));
  }
}
