/*
 * Gives RxJava's Completable short-named operators that return bridge types: the scheduler methods
 * wrap RxJava's own subscribeOn or observeOn result in J5.CompletableWrapper, so chained calls
 * keep these methods.
 */
package A5;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;

/** Bridge for RxJava's Completable: f is subscribeOn, c observeOn, d subscribe. */
public abstract class CompletableBridge extends Completable implements CompletableSourceBridge {

  public CompletableBridge f(Scheduler scheduler) {
    return new J5.CompletableWrapper(subscribeOn(scheduler));
  }

  public J5.CompletableWrapper c(Scheduler scheduler) {
    return new J5.CompletableWrapper(observeOn(scheduler));
  }

  public void d(CompletableObserver observer) {
    subscribe(observer);
  }
}
