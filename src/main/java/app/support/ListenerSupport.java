package app.support;

import java.util.Objects;

/** Checks on listeners taken from a view's tag holder. */
public final class ListenerSupport {
    private ListenerSupport() {
    }

    public static void checkListener(Object listener) {
        Objects.requireNonNull(listener, "listener");
    }
}
