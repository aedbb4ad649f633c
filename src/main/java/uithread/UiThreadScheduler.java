/*
 * Provides one shared RxJava Scheduler that runs work on the main thread's message queue.
 */
package uithread;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs work on the main (UI) thread.
 */
public final class UiThreadScheduler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The handler's post serves as the Executor, so each task is queued on the main looper in
     * order.
     */
    private static final Scheduler INSTANCE = Schedulers.from(MAIN::post);

    private UiThreadScheduler() {
    }

    public static Scheduler get() {
        return INSTANCE;
    }
}
