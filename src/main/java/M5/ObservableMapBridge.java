/*
 * Applies RxJava's map once at construction; each subscriber gets its own subscription to the
 * mapped chain.
 */
package M5;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

/** Bridge for RxJava's Observable.map. */
public final class ObservableMapBridge extends A5.ObservableBridge {

  public final Observable<Object> source;

  @SuppressWarnings("unchecked")
  public ObservableMapBridge(ObservableSource<Object> source, Function<?, ?> mapper) {
    // The unchecked cast accepts a mapper of any type; a type mismatch only fails with
    // ClassCastException once values arrive.
    this.source = Observable.wrap(source).map((Function<Object, Object>) mapper);
  }

  @Override
  protected void subscribeActual(Observer<? super Object> observer) {
    source.subscribe(observer);
  }
}
