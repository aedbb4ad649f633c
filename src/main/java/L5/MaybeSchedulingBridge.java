/*
 * Builds the scheduled Maybe once in the constructor and subscribes each observer straight to it.
 */
package L5;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;

/** Bridge for RxJava's Maybe.subscribeOn (mode 1) and Maybe.observeOn (mode 0). */
public final class MaybeSchedulingBridge extends A5.MaybeBridge {

  public final Maybe<Object> source;

  public MaybeSchedulingBridge(MaybeSource<Object> source, Scheduler scheduler, int mode) {
    Maybe<Object> maybe = Maybe.wrap(source);
    // Any mode other than 1 selects observeOn: mode 0 moves result signals onto the scheduler,
    // while mode 1 moves the subscription itself.
    this.source = mode == 1 ? maybe.subscribeOn(scheduler) : maybe.observeOn(scheduler);
  }

  @Override
  protected void subscribeActual(MaybeObserver<? super Object> observer) {
    source.subscribe(observer);
  }
}
