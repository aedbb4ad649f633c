package A5;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/** Bridge for RxJava's SingleObserver: b is onSubscribe. */
public interface SingleObserverBridge extends SingleObserver<Object> {

  void b(C5.DisposableBridge disposable);

  @Override
  default void onSubscribe(Disposable d) {
    b(new C5.DisposableBridge(d));
  }
}
