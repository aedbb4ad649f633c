/*
 * Builds the chain once at construction and subscribes each observer straight to it; an error from
 * the completable reaches the observer without the single running.
 */
package N5;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;

/**
 * Bridge for RxJava's Completable.andThen(Single) (mode 1): the single source is subscribed once
 * the other completable has completed.
 */
public final class AndThenSingleBridge extends A5.SingleBridge {

  public final Single<Object> source;

  @SuppressWarnings("unchecked")
  public AndThenSingleBridge(int mode, Object source, Completable other) {
    // A create callback becomes Single.create and anything else must be a SingleSource, so source
    // accepts either form as a plain Object.
    Single<Object> single = source instanceof SingleOnSubscribe
        ? Single.create((SingleOnSubscribe<Object>) source)
        : Single.wrap((SingleSource<Object>) source);
    this.source = other.andThen(single);
  }

  @Override
  protected void subscribeActual(SingleObserver<? super Object> observer) {
    source.subscribe(observer);
  }
}
