// Stand-in for AutoDispose's AutoDisposingMaybeObserverImpl (AutoDispose 1.x does not resolve from Maven Central).
package k5;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

public final class AutoDisposingMaybeObserver implements MaybeObserver<Object> {

  private final CompletableSource scope;
  private final MaybeObserver<Object> delegate;
  private final ScopeLink link = new ScopeLink();

  public AutoDisposingMaybeObserver(CompletableSource scope, MaybeObserver<Object> delegate) {
    this.scope = scope;
    this.delegate = delegate;
  }

  @Override
  public void onSubscribe(Disposable d) {
    link.start(scope, d, delegate::onError);
    // In AutoDispose the delegate's Disposable is the wrapper, whose dispose also ends the scope
    // subscription. This stub passes the bare upstream.
    delegate.onSubscribe(d);
  }

  @Override
  public void onSuccess(Object value) {
    link.stop();
    delegate.onSuccess(value);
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
