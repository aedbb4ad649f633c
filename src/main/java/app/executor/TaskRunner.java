/*
 * Holds a main-thread Handler and a kind-0 SwitchingExecutor that posts to it. It also holds a
 * BackgroundExecutor and an ExecutorDispatcher, both built on the given ExecutorService. execute
 * sends work to the background executor. mainHandler and mainExecutor are set by field
 * initialisers, which run before the constructor body.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import app.background.BackgroundExecutor;
import app.dispatch.ExecutorDispatcher;

import java.util.concurrent.ExecutorService;

public final class TaskRunner implements TaskExecutor {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final SwitchingExecutor mainExecutor = new SwitchingExecutor(this, 0);
    public final BackgroundExecutor backgroundExecutor;
    public final ExecutorDispatcher serialExecutor;

    public TaskRunner(ExecutorService executorService) {
        this.backgroundExecutor = new BackgroundExecutor(executorService);
        this.serialExecutor = new ExecutorDispatcher(backgroundExecutor);
    }

    @Override
    public final void execute(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }
}
