/*
 * Runs queued ScheduledTask objects on one background thread for an owning zzhj, and stops once
 * the queue is still empty after a wait of up to 30 seconds on its own lock, which wakeUp cuts
 * short. run() calls owner.v.acquire() before polling, and shutdown() does the matching
 * owner.v.release(), notifies owner.u and clears whichever of owner.o or owner.p points at this
 * thread.
 */
package app.analytics.tasks;

import android.os.Process;

import helper.WindowStyler;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzhj;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/** A specialized background thread whose only function is to asynchronously execute tasks
 * in a queue that are scheduled.
 */
public final class SchedulerWorkerThread extends Thread {
    public final Object lock;
    public final BlockingQueue queue;
    /**
     * Set by shutdown so its release and reference clearing run at most once, even though both the
     * empty-queue return and the finally block call it.
     */
    public boolean finished = false;

    public final zzhj owner;

    public SchedulerWorkerThread(zzhj owner, String name, BlockingQueue queue) {
        this.owner = owner;
        Preconditions.i(queue);
        this.lock = new Object();
        this.queue = queue;
        setName(name);
    }

    public final void wakeUp() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public final void logInterruption(InterruptedException e) {
        owner.zzj().u.c(WindowStyler.concat(getName(), " was interrupted"), e);
    }

    public final void shutdown() {
        synchronized (owner.u) {
            if (!finished) {
                owner.v.release();
                owner.u.notifyAll();
                zzhj scheduler = owner;
                if (this == scheduler.o) {
                    scheduler.o = null;
                } else if (this == scheduler.p) {
                    scheduler.p = null;
                } else {
                    scheduler.zzj().r.b("Current scheduler thread is neither worker nor network");
                }
                finished = true;
            }
        }
    }

    @Override
    public final void run() {
        boolean acquired = false;
        // An interrupt while acquiring is logged and the acquire retried, so the loop exits only
        // once acquire() returns.
        while (!acquired) {
            try {
                owner.v.acquire();
                acquired = true;
            } catch (InterruptedException e) {
                logInterruption(e);
            }
        }
        try {
            int threadPriority = Process.getThreadPriority(Process.myTid());
            for (; ; ) {
                ScheduledTask task = (ScheduledTask) queue.poll();
                if (task != null) {
                    // A task with highPriority keeps the priority read before the loop; any other
                    // task runs at 10, the Android background priority.
                    Process.setThreadPriority(true != task.highPriority ? 10 : threadPriority);
                    task.run();
                } else {
                    synchronized (lock) {
                        if (queue.peek() == null) {
                            zzhj scheduler = owner;
                            AtomicLong atomicLong = zzhj.w;
                            scheduler.getClass();
                            try {
                                lock.wait(30000);
                            } catch (InterruptedException e) {
                                logInterruption(e);
                            }
                        }
                    }
                    Object schedulerLock = owner.u;
                    // Still empty after waiting: release this thread while holding the scheduler lock.
                    synchronized (schedulerLock) {
                        // The queue is checked again while holding owner.u, so the shutdown
                        // decision and the clearing of the owner's thread reference happen inside
                        // one synchronized block.
                        if (queue.peek() == null) {
                            shutdown();
                            return;
                        }
                    }
                }
            }
        } finally {
            // Also covers a task that throws: shutdown runs before the exception propagates.
            shutdown();
        }
    }
}
