package A5;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

/** Bridge for RxJava's MaybeObserver: b is onSubscribe, a onComplete. */
public interface l_2 extends MaybeObserver<Object> {

  void b(C5.b_2 disposable);

  void a();

  @Override
  default void onSubscribe(Disposable d) {
    b(new C5.b_2(d));
  }

  @Override
  default void onComplete() {
    a();
  }
}
