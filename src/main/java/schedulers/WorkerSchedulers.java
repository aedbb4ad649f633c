package schedulers;

import io.reactivex.schedulers.Schedulers;

import reactive.AsyncScheduler;

/**
 * The scheduler for background work (RxJava's io scheduler).
 */
public final class WorkerSchedulers {

    public static final AsyncScheduler background = new AsyncScheduler(Schedulers.io());

    private WorkerSchedulers() {
    }
}
