// Stand-in for AutoDispose's AutoDisposeConverter (AutoDispose 1.x does not resolve from Maven Central): scope is the scope whose completion disposes the subscriptions made with it.
package k5;

import io.reactivex.Completable;

public final class AutoDisposeConverter {

  public final A5.CompletableSourceBridge scope;

  public AutoDisposeConverter(m5.LifecycleScopeProvider provider) {
    this.scope = new J5.CompletableWrapper(Completable.defer(provider::requestScope));
  }
}
