/*
 * Holds one settings store, created when the class loads and shared by all callers.
 */
package app.state2;

public abstract class SharedHolder {
    public static final store.SettingsStore shared = new store.SettingsStore();
}
