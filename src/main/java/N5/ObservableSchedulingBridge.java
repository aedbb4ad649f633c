package N5;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

/**
 * Bridge for RxJava's Observable.subscribeOn (mode 1) and Observable.observeOn (mode 0); mode 2
 * wraps an Observable that RxJava built.
 */
public final class ObservableSchedulingBridge extends A5.ObservableBridge {

  public final Observable<Object> source;

  public ObservableSchedulingBridge(ObservableSource<Object> source, Scheduler scheduler, int mode) {
    Observable<Object> observable = Observable.wrap(source);
    this.source = mode == 1 ? observable.subscribeOn(scheduler)
        : mode == 0 ? observable.observeOn(scheduler) : observable;
  }

  @Override
  protected void subscribeActual(Observer<? super Object> observer) {
    source.subscribe(observer);
  }
}
