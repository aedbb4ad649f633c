package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Background schedulers: the default one for I/O work, the alternate one for computation.
 */
public final class SchedulerPool {

    public static final Scheduler defaultScheduler = Schedulers.io();
    public static final Scheduler alternateScheduler = Schedulers.computation();

    private SchedulerPool() {
    }
}
