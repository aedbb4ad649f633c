/*
 * Adds short-named operators to RxJava's Observable; d and e return N5.ObservableSchedulingBridge
 * so a chain keeps these methods.
 */
package A5;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

/** Bridge for RxJava's Observable: d is debounce, e observeOn, f subscribe. */
public abstract class ObservableBridge extends Observable<Object> {

  public ObservableBridge d(long timeout, TimeUnit unit) {
    // Mode 2 keeps RxJava's debounced observable unchanged, so the null scheduler is never read.
    return new N5.ObservableSchedulingBridge(debounce(timeout, unit), null, 2);
  }

  public ObservableBridge e(Scheduler scheduler) {
    return new N5.ObservableSchedulingBridge(this, scheduler, 0);
  }

  public void f(Observer<? super Object> observer) {
    subscribe(observer);
  }
}
