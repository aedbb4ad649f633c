// Stand-in for AutoDispose's scope handling (AutoDispose 1.x does not resolve from Maven Central): disposes the upstream when the scope completes or fails.
package k5;

import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableCompletableObserver;

final class ScopeLink {

  private DisposableCompletableObserver scopeObserver;

  /** Watches the scope; on its end the upstream is disposed, and a scope error goes to onError. */
  void start(CompletableSource scope, Disposable upstream, Consumer<Throwable> onError) {
    scopeObserver = new DisposableCompletableObserver() {
      @Override
      public void onComplete() {
        upstream.dispose();
      }

      @Override
      public void onError(Throwable e) {
        upstream.dispose();
        try {
          onError.accept(e);
        } catch (Exception ignored) {
          // the delegates' onError does not throw
        }
      }
    };
    scope.subscribe(scopeObserver);
  }

  void stop() {
    if (scopeObserver != null) {
      scopeObserver.dispose();
    }
  }
}
