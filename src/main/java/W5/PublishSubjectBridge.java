/*
 * Makes a PublishSubject serve both as the observable bridge and as an observer: values sent
 * through c or the Observer methods go to whoever is subscribed at that moment.
 */
package W5;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/** Bridge for RxJava's PublishSubject: c is onNext. */
public final class PublishSubjectBridge extends A5.ObservableBridge implements Observer<Object> {

  public final PublishSubject<Object> subject = PublishSubject.create();

  public void c(Object value) {
    subject.onNext(value);
  }

  @Override
  public void onSubscribe(Disposable d) {
    subject.onSubscribe(d);
  }

  @Override
  public void onNext(Object value) {
    subject.onNext(value);
  }

  @Override
  public void onError(Throwable e) {
    subject.onError(e);
  }

  @Override
  public void onComplete() {
    subject.onComplete();
  }

  @Override
  protected void subscribeActual(Observer<? super Object> observer) {
    // Each subscriber attaches to the subject itself, so it misses values sent before it
    // subscribed.
    subject.subscribe(observer);
  }
}
