/*
 * Wraps an earlier uncaught-exception handler. Before passing the crash on, it records in
 * Crashlytics how many milliseconds have passed since CalcNoteApplication.appStartTime, under the
 * custom key ActiveSessionDuration.
 */
package app.startup;

import com.aldelio.notecal.CalcNoteApplication;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashSessionExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashSessionExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.previousHandler = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        long elapsedTime = System.currentTimeMillis() - CalcNoteApplication.appStartTime;
        FirebaseCrashlytics.getInstance().setCustomKey("ActiveSessionDuration", elapsedTime);
        // Delegating keeps the earlier handler's behaviour for the crash. previousHandler must not
        // be null.
        this.previousHandler.uncaughtException(thread, throwable);
    }
}
