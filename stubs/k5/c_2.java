// Stand-in for AutoDispose's AutoDisposeConverter (AutoDispose 1.x does not resolve from Maven Central): a is the scope whose completion disposes the subscriptions made with it.
package k5;

import io.reactivex.Completable;

public final class c_2 {

  public final A5.e_2 a;

  public c_2(m5.LifecycleScopeProvider provider) {
    this.a = new J5.j_2(Completable.defer(provider::requestScope));
  }
}
