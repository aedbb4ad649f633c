// Stand-in for AutoDispose's AutoDisposingSingleObserverImpl (AutoDispose 1.x does not resolve from Maven Central).
package k5;

import io.reactivex.CompletableSource;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class AutoDisposingSingleObserver implements SingleObserver<Object> {

  private final CompletableSource scope;
  private final SingleObserver<Object> delegate;
  private final ScopeLink link = new ScopeLink();

  public AutoDisposingSingleObserver(CompletableSource scope, SingleObserver<Object> delegate) {
    this.scope = scope;
    this.delegate = delegate;
  }

  @Override
  public void onSubscribe(Disposable d) {
    link.start(scope, d, delegate::onError);
    // Unlike AutoDispose, which gives the delegate the wrapper, the delegate gets the upstream, so
    // its dispose leaves the scope observed.
    delegate.onSubscribe(d);
  }

  @Override
  public void onSuccess(Object value) {
    link.stop();
    delegate.onSuccess(value);
  }

  @Override
  public void onError(Throwable e) {
    link.stop();
    delegate.onError(e);
  }
}
