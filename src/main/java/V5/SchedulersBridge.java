/*
 * Wraps RxJava's shared computation and io schedulers once at class load; b and c are separate
 * wrappers around the same io scheduler.
 */
package V5;

import A5.DelegatingScheduler;

import io.reactivex.schedulers.Schedulers;

/** RxJava's Schedulers: a computation, b and c io. */
public final class SchedulersBridge {

  public static final DelegatingScheduler a = new DelegatingScheduler(Schedulers.computation());

  public static final DelegatingScheduler b = new DelegatingScheduler(Schedulers.io());

  public static final DelegatingScheduler c = new DelegatingScheduler(Schedulers.io());

  private SchedulersBridge() {
  }
}
