package J5;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

/** A5.CompletableBridge over a Completable that RxJava built (as its observeOn/subscribeOn return). */
public final class CompletableWrapper extends A5.CompletableBridge {

  public final Completable source;

  public CompletableWrapper(Completable source) {
    this.source = source;
  }

  @Override
  protected void subscribeActual(CompletableObserver observer) {
    source.subscribe(observer);
  }
}
