/*
 * Builds the main-thread scheduler wrapper lazily on first call and returns that same instance
 * afterwards.
 */
package B5;

import A5.DelegatingScheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;

/** RxAndroid's AndroidSchedulers: a is mainThread. */
public final class AndroidSchedulersBridge {

  private static DelegatingScheduler mainThread;

  private AndroidSchedulersBridge() {
  }

  /**
   * Synchronized so two first calls cannot each create a wrapper.
   */
  public static synchronized DelegatingScheduler a() {
    if (mainThread == null) {
      mainThread = new DelegatingScheduler(AndroidSchedulers.mainThread());
    }
    return mainThread;
  }
}
