/*
 * Starts and stops background work in this process, driven by work specs and by constraint
 * results. schedule skips specs that are already started. For ENQUEUED specs whose run time,
 * raised to a backoff floor, is still ahead, it posts a delayed runnable on the
 * DelayedWorkTracker. Due specs without constraints start at once through the command handler and
 * launcher, and due constrained ones go to constraint tracking. onResult then starts or stops each
 * tracked spec as its constraints change, and onExecuted and cancel undo the started state. cancel
 * and schedule do nothing outside the default process, and activeJobs and backoffState are shared
 * under lock.
 */
package app.work;

import workcore.ExecutionListener;
import workcore.HandlerScheduler;
import workcore.Processor;
import workcore.Scheduler;
import workcore.StartStopToken;
import workcore.WorkLauncher;

import trackers.ConstraintTrackers;

import app.background.ProcessUtils;
import app.callback.ConstraintState;
import app.callback.ConstraintsMet;
import app.callback.ConstraintsNotMet;
import app.callback.ResultListener;
import app.callback.WorkConstraintsTrackers;
import app.compat.CompatUtils;
import app.executor.TaskExecutor;
import app.executor.TaskRunner;
import app.work2.KeyboardUtils;
import app.work2.WorkGenerationalId;
import app.work2.WorkSpec;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.work.Clock;
import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.Logger;
import androidx.work.WorkInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import runnables.WorkTimer;
import constraints.FunctionCall;
import coroutines.DeferredJob;
import coroutines.JobHandle;

public final class GreedyScheduler implements Scheduler, ResultListener, ExecutionListener {

    /**
     * Constraint-tracking jobs by generational id; read and written only under lock, added at most
     * once per id in schedule, and removed and cancelled in cancelWorkInternal.
     */
    public final HashMap activeJobs = new HashMap();
    public final CommandHandler commandHandler;
    public final FunctionCall constraintsController;
    public final Configuration configuration;
    public final Context context;
    public final DelayedWorkTracker delayedWorkTracker;
    public final WorkLauncher launcher;
    public final Object lock = new Object();
    public final Processor processor;
    public final TaskExecutor taskExecutor;
    /**
     * Set by the first cancel or schedule call that passes the process check, so the processor
     * gets this listener only once.
     */
    public boolean registered;
    /**
     * Null until first needed, then caches whether this is the default process; when it is false,
     * cancel and schedule return at once.
     */
    public Boolean allowed;
    /**
     * Hands out StartStopTokens per work id; an id present here counts as started, which keeps
     * schedule and onResult from starting it twice.
     */
    public final KeyboardUtils workTracker = new KeyboardUtils(5);
    /**
     * BackoffState per generational id, guarded by lock; created by getBackoffTime and dropped in
     * onExecuted when no reschedule is needed.
     */
    public final HashMap backoffState = new HashMap();

    static {
        Logger.tagWithPrefix("GreedyScheduler");
    }

    public GreedyScheduler(Context context, Configuration configuration, ConstraintTrackers trackers, Processor processor,
            WorkLauncher launcher, TaskExecutor taskExecutor) {
        this.context = context;
        final Clock clock = configuration.c;
        this.delayedWorkTracker = new DelayedWorkTracker(this, configuration.f, clock);
        this.commandHandler = new CommandHandler(configuration.f, launcher);
        this.taskExecutor = taskExecutor;
        this.constraintsController = new FunctionCall(trackers);
        this.configuration = configuration;
        this.processor = processor;
        this.launcher = launcher;
    }

    @Override
    public final void cancel(String s) {
        if (allowed == null) {
            allowed = ProcessUtils.isDefaultProcess(this.context, this.configuration);
        }
        if (!allowed) {
            Logger.get().getClass();
            return;
        }

        if (!this.registered) {
            this.processor.addExecutionListener(this);
            this.registered = true;
        }

        Logger.get().getClass();

        // Any pending delayed start for this id is dropped first, so a deferred run cannot fire
        // after the cancel.
        final DelayedWorkTracker tracker = this.delayedWorkTracker;
        if (tracker != null) {
            final Runnable runnable = (Runnable) tracker.runnables.remove(s);
            if (runnable != null) {
                tracker.taskExecutor.handler.removeCallbacks(runnable);
            }
        }

        // Every token issued for the id is stopped, both in the command handler and in the
        // launcher.
        final List<StartStopToken> tokens = this.workTracker.getTokens(s);
        for (final StartStopToken startStopToken : tokens) {
            this.commandHandler.stopWork(startStopToken);
            final WorkLauncher launcher = this.launcher;
            launcher.getClass();
            launcher.stopWork(startStopToken, -512);
        }
    }

    @Override
    public final void schedule(WorkSpec... list) {
        if (allowed == null) {
            allowed = ProcessUtils.isDefaultProcess(context, configuration);
        }
        if (!allowed) {
            Logger.get().getClass();
            return;
        }
        if (!registered) {
            processor.addExecutionListener(this);
            registered = true;
        }

        // Constrained specs are gathered here and then registered for tracking in one pass under
        // lock.
        final HashSet eligible = new HashSet();
        final HashSet eligibleIds = new HashSet();

        for (WorkSpec workSpec : list) {
            final WorkGenerationalId id = CompatUtils.toCompactRecord(workSpec);
            // Specs that already hold a token are left as they are.
            if (workTracker.contains(id)) {
                continue;
            }

            final long backoffTime = getBackoffTime(workSpec);
            // The run time is never earlier than the backoff floor: a next run at 10 000 with a
            // floor of 40 000 gives 40 000.
            final long triggerAt = Math.max(workSpec.calculateNextRunTime(), backoffTime);
            this.configuration.c.getClass();
            final long currentTimeMillis = System.currentTimeMillis();

            // Only ENQUEUED specs are acted on; specs in any other state are skipped.
            if (workSpec.state == WorkInfo.State.ENQUEUED) {

                if (currentTimeMillis < triggerAt) {
                    final DelayedWorkTracker tracker = this.delayedWorkTracker;
                    if (tracker != null) {
                        // Any earlier runnable for the same id is removed first, which keeps at
                        // most one pending delayed start per spec.
                        Runnable runnable = (Runnable) tracker.runnables.remove(workSpec.id);
                        final HandlerScheduler taskExecutor = tracker.taskExecutor;
                        if (runnable != null) {
                            taskExecutor.handler.removeCallbacks(runnable);
                        }

                        runnable = new androidx.appcompat.widget.j_2(7, tracker, workSpec);
                        tracker.runnables.put(workSpec.id, runnable);
                        tracker.clock.getClass();
                        // The delay is measured again at post time: a trigger at 40 000 with now
                        // at 35 000 gives a 5 000 ms delay.
                        final long n = triggerAt - System.currentTimeMillis();
                        taskExecutor.handler.postDelayed(runnable, n);
                    }
                } else {
                    // Specs with constraints are handed to constraint tracking, except those needing
                    // device idle (API 23+) or content URI triggers (API 24+), which are only
                    // logged.
                    if (!Constraints.NONE.equals(workSpec.constraints)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && workSpec.constraints.requiresDeviceIdle) {
                            final Logger logger = Logger.get();
                            workSpec.toString();
                            logger.getClass();

                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && workSpec.constraints.hasContentUriTriggers()) {
                            final Logger logger2 = Logger.get();
                            workSpec.toString();
                            logger2.getClass();
                        } else {
                            eligible.add(workSpec);
                            eligibleIds.add(workSpec.id);
                        }
                    } else {
                        if (workTracker.contains(CompatUtils.toCompactRecord(workSpec))) {
                            continue;
                        }
                        Logger.get().getClass();

                        // Due work with no constraints starts at once: a token is issued, the
                        // command handler is told, and a WorkTimer is run on the launcher's task
                        // runner.
                        final StartStopToken token = this.workTracker.add(CompatUtils.toCompactRecord(workSpec));
                        commandHandler.startWork(token);
                        final WorkLauncher launcher2 = launcher;
                        WorkTimer runnable2 = new WorkTimer(launcher2.processor, token, null);
                        ((TaskRunner) launcher2.taskRunner).execute(runnable2);
                    }
                }
            }
        }

        // Under lock, each eligible spec gets one tracking job, and ids already in activeJobs are
        // left alone, so repeated schedule calls add no second listener. Results arrive in
        // onResult through the task executor's serial executor.
        synchronized (lock) {
            if (!eligible.isEmpty()) {
                TextUtils.join(",", eligibleIds);
                Logger.get().getClass();

                for (final WorkSpec spec : (HashSet<WorkSpec>) eligible) {
                    final WorkGenerationalId id2 = CompatUtils.toCompactRecord(spec);
                    if (!activeJobs.containsKey(id2)) {
                        final DeferredJob listen = WorkConstraintsTrackers.track(constraintsController,
                                spec, ((TaskRunner) taskExecutor).serialExecutor, this);
                        activeJobs.put(id2, listen);
                    }
                }
            }
        }
    }

    @Override
    public final void onExecuted(WorkGenerationalId workSpecId, boolean needsReschedule) {
        final StartStopToken remove = this.workTracker.remove(workSpecId);
        if (remove != null) {
            this.commandHandler.stopWork(remove);
        }

        cancelWorkInternal(workSpecId);

        if (!needsReschedule) {
            synchronized (lock) {
                this.backoffState.remove(workSpecId);
            }
        }
    }

    /**
     * The job is taken out under lock but cancelled only after the lock is released.
     */
    public final void cancelWorkInternal(final WorkGenerationalId workGenerationId) {
        JobHandle remove;
        synchronized (lock) {
            remove = (JobHandle) activeJobs.remove(workGenerationId);
        }
        if (remove != null) {
            final Logger logger = Logger.get();
            Objects.toString(workGenerationId);
            logger.getClass();
            remove.cancel(null);
        }
    }

    @Override
    public final boolean needsReschedule() {
        return false;
    }

    @Override
    public final void onResult(WorkSpec workSpec, ConstraintState state) {
        final WorkGenerationalId id = CompatUtils.toCompactRecord(workSpec);
        final boolean constraintsMet = state instanceof ConstraintsMet;
        final WorkLauncher launcher = this.launcher;
        final CommandHandler handler = commandHandler;
        final KeyboardUtils tracker = workTracker;
        if (constraintsMet) {
            if (!tracker.contains(id)) {
                final Logger logger = Logger.get();
                id.toString();
                logger.getClass();
                final StartStopToken token = tracker.add(id);
                handler.startWork(token);
                final WorkTimer runnable = new WorkTimer(launcher.processor, token, null);
                ((TaskRunner) launcher.taskRunner).execute(runnable);
            }
        } else {
            final Logger logger2 = Logger.get();
            id.toString();
            logger2.getClass();
            final StartStopToken remove = tracker.remove(id);
            if (remove != null) {
                handler.stopWork(remove);
                final int reason = ((ConstraintsNotMet) state).reason;
                launcher.getClass();
                launcher.stopWork(remove, reason);
            }
        }
    }

    public final long getBackoffTime(final WorkSpec workSpec) {
        synchronized (lock) {
            final WorkGenerationalId id = CompatUtils.toCompactRecord(workSpec);
            // The first call for an id records its attempt count and the current time as a
            // baseline that later calls reuse. For example, a baseline of 2 attempts at time T and
            // a current count of 9 gives max(9 - 2 - 5, 0) = 2, so the result is T + 60 000; at 5
            // attempts the result is T.
            BackoffState backoffState = (BackoffState) this.backoffState.get(id);
            if (backoffState == null) {
                final int runAttemptCount = workSpec.runAttemptCount;
                this.configuration.c.getClass();
                final long currentTimeMillis = System.currentTimeMillis();
                backoffState = new BackoffState(runAttemptCount, currentTimeMillis);
                this.backoffState.put(id, backoffState);
            }
            // 30 s more for every attempt beyond the fifth since tracking of this spec began.
            return Math.max((workSpec.runAttemptCount - backoffState.runAttemptCount) - 5, 0) * 30000L
                    + backoffState.startTimeMillis;
        }
    }
}
