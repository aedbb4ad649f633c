// Stand-in for the remote-config service: it answers the values that the start hands it, and empty for any other key.
package config;

import java.util.HashMap;
import java.util.Map;

/** A key without a value reads as empty, so callers fall back to their local values. */
public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private final Map<String, String> values = new HashMap<>();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The start hands the values here (e.g. the local storage's keys under "aa" and "as"). */
    public void setValues(Map<String, String> values) {
        this.values.clear();
        this.values.putAll(values);
    }

    public String getString(String key) {
        return values.getOrDefault(key, "");
    }
}
