/*
 * Holds what deferred work needs: the owning scheduler, the handler-backed executor on which
 * delayed runnables are posted, a clock, and a map from work spec id to its pending runnable,
 * which GreedyScheduler replaces on reschedule and removes on cancel.
 */
package app.work;

import workcore.HandlerScheduler;
import workcore.Scheduler;

import androidx.work.Clock;
import androidx.work.Logger;

import java.util.HashMap;

public final class DelayedWorkTracker {

    public static final int ZERO;
    public final Clock clock;
    public final Scheduler scheduler;
    // Pending delayed runnables, keyed by work spec id.
    public final HashMap runnables;
    public final HandlerScheduler taskExecutor;

    static {
        ZERO = 0;
        Logger.tagWithPrefix("DelayedWorkTracker");
    }

    public DelayedWorkTracker(Scheduler scheduler, HandlerScheduler taskrunner, Clock clock) {
        this.scheduler = scheduler;
        taskExecutor = taskrunner;
        this.clock = clock;
        runnables = new HashMap();
    }
}
