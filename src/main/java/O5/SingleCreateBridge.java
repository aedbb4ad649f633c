package O5;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;

/** Bridge for RxJava's Single.create (mode 0), or over a Single that RxJava built (mode 1). */
public final class SingleCreateBridge extends A5.SingleBridge {

  public final Single<Object> source;

  @SuppressWarnings("unchecked")
  public SingleCreateBridge(Object source, int mode) {
    this.source = mode == 0 ? Single.create((SingleOnSubscribe<Object>) source) : (Single<Object>) source;
  }

  @Override
  protected void subscribeActual(SingleObserver<? super Object> observer) {
    source.subscribe(observer);
  }
}
