package app.tasks;

import app.startup.AppPreferences;

/**
 * Background work started by the application's onCreate. Kind 1 loads the settings (AppPreferences
 * reads both preference files and fills its cache on first use), so the first screen finds them
 * ready. Kind 2 updated the device's security provider through Play services, which this build
 * does not have; it does nothing.
 */
public final class StartupTask implements Runnable {

    private final int kind;

    public StartupTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            AppPreferences.INSTANCE.getClass();
        }
    }
}
