/*
 * Forwards every Scheduler operation to the one wrapped scheduler, so this type can stand wherever
 * RxJava expects a Scheduler while timing, workers and lifecycle all come from the wrapped one.
 */
package A5;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/** Bridge for an RxJava Scheduler; the wrapped scheduler does the work. */
public final class DelegatingScheduler extends Scheduler {

  /**
   * Set once in the constructor and never replaced.
   */
  public final Scheduler scheduler;

  public DelegatingScheduler(Scheduler scheduler) {
    this.scheduler = scheduler;
  }

  @Override
  public Worker createWorker() {
    // Each worker comes straight from the wrapped scheduler, so tasks on it run there.
    return scheduler.createWorker();
  }

  @Override
  public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    return scheduler.scheduleDirect(run, delay, unit);
  }

  @Override
  public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
    return scheduler.schedulePeriodicallyDirect(run, initialDelay, period, unit);
  }

  @Override
  public long now(TimeUnit unit) {
    return scheduler.now(unit);
  }

  @Override
  public void start() {
    scheduler.start();
  }

  @Override
  public void shutdown() {
    scheduler.shutdown();
  }
}
