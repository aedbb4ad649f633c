package L5;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeOnSubscribe;

/** Bridge for RxJava's Maybe.create (mode 0, the only one the callers use). */
public final class MaybeCreateBridge extends A5.MaybeBridge {

  public final Maybe<Object> source;

  public MaybeCreateBridge(MaybeOnSubscribe<Object> source, int mode) {
    this.source = Maybe.create(source);
  }

  @Override
  protected void subscribeActual(MaybeObserver<? super Object> observer) {
    source.subscribe(observer);
  }
}
