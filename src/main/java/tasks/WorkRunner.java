/*
 * Holds a java.util.logging logger for work-queue messages.
 */
package tasks;

import java.util.logging.Logger;

/** Runs work queues; its logger receives CompatUtils.logMessage lines. */
public final class WorkRunner {
    public static final Logging logging = new Logging();

    private WorkRunner() {
    }

    public static final class Logging {
        /**
         * The logger is named after the WorkRunner class, not after Logging.
         */
        private final Logger logger = Logger.getLogger(WorkRunner.class.getName());

        public Logger logger() {
            return logger;
        }
    }
}
