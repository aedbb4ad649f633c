package A5;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/** Bridge for RxJava's CompletableObserver: b is onSubscribe, a onComplete. */
public interface CompletableObserverBridge extends CompletableObserver {

  void b(C5.DisposableBridge disposable);

  void a();

  @Override
  default void onSubscribe(Disposable d) {
    b(new C5.DisposableBridge(d));
  }

  @Override
  default void onComplete() {
    a();
  }
}
