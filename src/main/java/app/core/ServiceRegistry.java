/*
 * Keeps one lazily created instance per class in a process-wide singleton, building each by
 * reflection through its no-argument constructor.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/** One shared instance per service class, created on first request with its no-argument constructor. */
public final class ServiceRegistry {

    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ServiceRegistry get() {
        return INSTANCE;
    }

    /**
     * Synchronized so two threads asking for the same class at once cannot build two instances; a
     * constructor that is missing or cannot be invoked ends in IllegalStateException.
     */
    public synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create service " + type.getName(), e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }
}
