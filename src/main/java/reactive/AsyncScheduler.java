package reactive;

import io.reactivex.Scheduler;

/**
 * An RxJava scheduler under the name its callers use; the work goes to the scheduler it wraps.
 */
public class AsyncScheduler extends Scheduler {

    public final Scheduler delegate;

    public AsyncScheduler(Scheduler delegate) {
        this.delegate = delegate;
    }

    @Override
    public Worker createWorker() {
        return delegate.createWorker();
    }
}
