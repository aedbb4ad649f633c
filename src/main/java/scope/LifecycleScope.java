package scope;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import reactive.ScopeSource;

/**
 * The scope of a lifecycle: it ends at the event that undoes the state the lifecycle is in when a
 * subscription starts (ON_DESTROY from CREATED, ON_STOP from STARTED, ON_PAUSE from RESUMED), as
 * the lifecycle scope provider m5.LifecycleScopeProvider works it out.
 */
public final class LifecycleScope {

    public final ScopeSource scope;

    public LifecycleScope(final Lifecycle lifecycle) {
        final m5.LifecycleScopeProvider provider = new m5.LifecycleScopeProvider(lifecycle);
        this.scope = observer -> provider.requestScope().subscribe(observer);
    }

    public static LifecycleScope from(LifecycleOwner owner) {
        return new LifecycleScope(owner.getLifecycle());
    }
}
