/*
 * Executor whose routing is chosen by kind. Kind 0 posts to a TaskRunner's main-thread handler,
 * kind 1 wraps the task in a WrappedRunnable and passes it to another Executor, and any other
 * value calls zzl().z on a zzjc.
 */
package app.executor;

import app.concurrent.WrappedRunnable;

import com.google.android.gms.measurement.internal.zzjc;

import java.util.concurrent.Executor;

public final class SwitchingExecutor implements Executor {
    public final int kind;
    public final Object delegate;

    public SwitchingExecutor(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        int kind = this.kind;
        Object target = this.delegate;
        // delegate must be the type its kind expects, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                ((TaskRunner) target).mainHandler.post(runnable);
                return;
            case 1:
                ((Executor) target).execute(new WrappedRunnable(runnable));
                return;
            default:
                ((zzjc) target).zzl().z(runnable);
                return;
        }
    }
}
