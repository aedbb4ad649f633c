package logging;

import app.graphics.ViewHelper;

/**
 * Records a handled error the way the rest of the app does (ViewHelper.recordException).
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable throwable) {
        ViewHelper.recordException(throwable);
    }
}
