package C5;

import io.reactivex.disposables.Disposable;

/** Bridge for RxJava's Disposable under its shipped short name. */
public final class b_2 implements Disposable {

  public final Disposable disposable;

  public b_2(Disposable disposable) {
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
