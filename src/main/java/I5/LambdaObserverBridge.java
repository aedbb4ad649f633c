/*
 * Forwards every Observer and Disposable call to an RxJava LambdaObserver built from an onNext and
 * an onError consumer, so disposing this bridge cancels the subscription that observer received.
 */
package I5;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

/** Bridge for RxJava's LambdaObserver of an onNext and an onError consumer (final in RxJava). */
public final class LambdaObserverBridge implements Observer<Object>, Disposable {

  public final LambdaObserver<Object> observer;

  @SuppressWarnings("unchecked")
  public LambdaObserverBridge(Consumer<?> onNext, Consumer<? super Throwable> onError) {
    // Completion runs an empty action and onSubscribe an empty consumer, so only values and errors
    // reach caller code; the unchecked cast lets a consumer of any type accept Object values.
    this.observer = new LambdaObserver<>((Consumer<Object>) onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
  }

  @Override
  public void onSubscribe(Disposable d) {
    observer.onSubscribe(d);
  }

  @Override
  public void onNext(Object value) {
    observer.onNext(value);
  }

  @Override
  public void onError(Throwable e) {
    observer.onError(e);
  }

  @Override
  public void onComplete() {
    observer.onComplete();
  }

  @Override
  public void dispose() {
    observer.dispose();
  }

  @Override
  public boolean isDisposed() {
    return observer.isDisposed();
  }
}
