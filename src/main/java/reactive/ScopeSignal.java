package reactive;

/**
 * The end of a scope, as a converter hands it to scoped observers (a ScopeSource).
 */
public interface ScopeSignal extends ScopeSource {
}
