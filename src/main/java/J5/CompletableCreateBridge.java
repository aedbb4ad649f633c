package J5;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;

/** Bridge for RxJava's Completable.create (mode 0, the only one the callers use). */
public final class CompletableCreateBridge extends A5.CompletableBridge {

  public final Completable source;

  public CompletableCreateBridge(CompletableOnSubscribe source, int mode) {
    this.source = Completable.create(source);
  }

  @Override
  protected void subscribeActual(CompletableObserver observer) {
    source.subscribe(observer);
  }
}
