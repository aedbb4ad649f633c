package A5;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

/** Bridge for RxJava's Single: d is subscribeOn, b observeOn, a subscribe. */
public abstract class SingleBridge extends Single<Object> {

  public SingleBridge d(Scheduler scheduler) {
    return new O5.SingleCreateBridge(subscribeOn(scheduler), 1);
  }

  public SingleBridge b(Scheduler scheduler) {
    return new O5.SingleCreateBridge(observeOn(scheduler), 1);
  }

  public void a(SingleObserver<? super Object> observer) {
    subscribe(observer);
  }
}
