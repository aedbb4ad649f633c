package feature;

import android.os.Build;

import java.util.Collections;
import java.util.Set;

/**
 * A named feature with the API level from which the framework supports it. This build knows no
 * such features, so ALL is empty and CommonUtils.isFeatureEnabled reports every code as unknown.
 */
public class FeatureSpec implements Feature {
    public static final Set<Feature> ALL = Collections.emptySet();

    public final String name;
    private final int minSdk;

    public FeatureSpec(String name, int minSdk) {
        this.name = name;
        this.minSdk = minSdk;
    }

    public boolean isFrameworkSupported() {
        return Build.VERSION.SDK_INT >= minSdk;
    }

    public boolean isRuntimeSupported() {
        return false;
    }
}
