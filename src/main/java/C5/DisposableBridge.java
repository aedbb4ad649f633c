/*
 * Wraps an RxJava Disposable for the observer bridges; both disposal calls go straight to the
 * wrapped one.
 */
package C5;

import io.reactivex.disposables.Disposable;

/** Bridge for RxJava's Disposable. */
public final class DisposableBridge implements Disposable {

  public final Disposable disposable;

  public DisposableBridge(Disposable disposable) {
    this.disposable = disposable;
  }

  @Override
  public void dispose() {
    disposable.dispose();
  }

  @Override
  public boolean isDisposed() {
    return disposable.isDisposed();
  }
}
