/*
 * Lets one create-callback type emit to whichever RxJava emitter it was given, by testing the
 * emitter's type at each call.
 */
package J5;

import io.reactivex.CompletableEmitter;
import io.reactivex.MaybeEmitter;
import io.reactivex.SingleEmitter;

/**
 * Bridge for RxJava's Completable, Single and Maybe emitters: a is
 * onComplete, b onError, c onSuccess.
 */
public final class EmitterBridge {

  public final Object emitter;

  public EmitterBridge(Object emitter) {
    this.emitter = emitter;
  }

  public void a() {
    // Only Completable and Maybe emitters can complete: anything that is not a CompletableEmitter
    // is cast to MaybeEmitter.
    if (emitter instanceof CompletableEmitter) {
      ((CompletableEmitter) emitter).onComplete();
    } else {
      ((MaybeEmitter<?>) emitter).onComplete();
    }
  }

  public void b(Throwable error) {
    // Each of the three emitter kinds accepts an error; Maybe is the fallback branch.
    if (emitter instanceof CompletableEmitter) {
      ((CompletableEmitter) emitter).onError(error);
    } else if (emitter instanceof SingleEmitter) {
      ((SingleEmitter<?>) emitter).onError(error);
    } else {
      ((MaybeEmitter<?>) emitter).onError(error);
    }
  }

  @SuppressWarnings("unchecked")
  public void c(Object value) {
    // Only Single and Maybe emit a value; any emitter that is not a SingleEmitter is cast to
    // MaybeEmitter.
    if (emitter instanceof SingleEmitter) {
      ((SingleEmitter<Object>) emitter).onSuccess(value);
    } else {
      ((MaybeEmitter<Object>) emitter).onSuccess(value);
    }
  }
}
