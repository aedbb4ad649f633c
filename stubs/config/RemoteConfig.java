// Stand-in for the remote-config service: there is no remote configuration in this build.
package config;

/** Every key reads as empty, so callers fall back to their local values. */
public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return "";
    }
}
