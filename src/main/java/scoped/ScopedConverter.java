package scoped;

import reactive.ScopeSignal;

/**
 * Binds subscriptions to a scope: observers made with its scope stop when the scope ends.
 */
public final class ScopedConverter {

    public final ScopeSignal scope;

    public ScopedConverter(ScopeSignal scope) {
        this.scope = scope;
    }
}
