package A5;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

/** Bridge for RxJava's MaybeObserver: b is onSubscribe, a onComplete. */
public interface MaybeObserverBridge extends MaybeObserver<Object> {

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
