// Stand-in for AutoDispose's AutoDisposingCompletableObserverImpl (AutoDispose 1.x does not resolve from Maven Central).
package k5;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;

public final class AutoDisposingCompletableObserver implements CompletableObserver {

  private final CompletableObserver delegate;
  private final CompletableSource scope;
  private final ScopeLink link = new ScopeLink();

  public AutoDisposingCompletableObserver(CompletableObserver delegate, CompletableSource scope) {
    this.delegate = delegate;
    this.scope = scope;
  }

  @Override
  public void onSubscribe(Disposable d) {
    link.start(scope, d, delegate::onError);
    // AutoDispose hands the delegate its own observer as the Disposable. Here the delegate gets
    // the upstream, so disposing it keeps the scope subscribed.
    delegate.onSubscribe(d);
  }

  @Override
  public void onComplete() {
    link.stop();
    delegate.onComplete();
  }

  @Override
  public void onError(Throwable e) {
    link.stop();
    delegate.onError(e);
  }
}
