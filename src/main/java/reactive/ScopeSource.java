package reactive;

import io.reactivex.CompletableSource;

/**
 * Completes when the scope it stands for ends (for example when a screen is destroyed); scoped
 * observers then stop passing events on.
 */
public interface ScopeSource extends CompletableSource {
}
