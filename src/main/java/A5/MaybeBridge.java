package A5;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

/** Bridge for RxJava's Maybe: c is subscribe. */
public abstract class MaybeBridge extends Maybe<Object> {

  public void c(MaybeObserver<? super Object> observer) {
    subscribe(observer);
  }
}
