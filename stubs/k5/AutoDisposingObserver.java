// Stand-in for AutoDispose's AutoDisposingObserverImpl (AutoDispose 1.x does not resolve from Maven Central).
package k5;

import io.reactivex.CompletableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class AutoDisposingObserver implements Observer<Object> {

  private final CompletableSource scope;
  private final Observer<Object> delegate;
  private final ScopeLink link = new ScopeLink();

  public AutoDisposingObserver(CompletableSource scope, Observer<Object> delegate) {
    this.scope = scope;
    this.delegate = delegate;
  }

  @Override
  public void onSubscribe(Disposable d) {
    link.start(scope, d, delegate::onError);
    // AutoDispose passes this observer downstream, so disposing it also stops the scope watch.
    // This stub passes the raw upstream instead.
    delegate.onSubscribe(d);
  }

  @Override
  public void onNext(Object value) {
    delegate.onNext(value);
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
