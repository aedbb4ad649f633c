/*
 * A thin static bridge to the platform back-invocation API for a DrawerLayout. It finds the
 * layout's dispatcher, wraps a Runnable as a callback, and registers or unregisters that callback.
 * The register and unregister methods take Object and cast, so passing any other types throws
 * ClassCastException.
 */
package app.drawer;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.widget.J1_2;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Objects;

public abstract class BackInvokedCompat {
    public static OnBackInvokedDispatcher findBackDispatcher(DrawerLayout layout) {
        return layout.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback createBackCallback(final Runnable runnable) {
        // A null runnable throws NullPointerException here, before any callback is built.
        Objects.requireNonNull(runnable);
        return new J1_2(runnable, 1);
    }

    /**
     * Priority 1,000,000 is above the dispatcher's default of 0, so this callback is offered back
     * events before default-priority ones.
     */
    public static void registerCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(1_000_000, (OnBackInvokedCallback) callback);
    }

    public static void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
