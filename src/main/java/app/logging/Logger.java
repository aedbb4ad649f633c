package app.logging;

import app.graphics.ViewHelper;

/** Records a non-fatal exception with the app's crash reporting (ViewHelper). */
public final class Logger {

    private Logger() {
    }

    public static void recordException(Throwable e) {
        ViewHelper.recordException(e);
    }
}
