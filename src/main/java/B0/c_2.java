package B0;

import androidx.lifecycle.Lifecycle;

/** Merged static helper under its shipped short name: s is AutoDispose's autoDisposable over a lifecycle scope. */
public final class c_2 {

  private c_2() {
  }

  public static k5.AutoDisposeConverter s(Lifecycle lifecycle) {
    return new k5.AutoDisposeConverter(new m5.LifecycleScopeProvider(lifecycle));
  }
}
