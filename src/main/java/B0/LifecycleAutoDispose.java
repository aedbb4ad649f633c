package B0;

import androidx.lifecycle.Lifecycle;

/** Merged static helper: s is AutoDispose's autoDisposable over a lifecycle scope. */
public final class LifecycleAutoDispose {

  private LifecycleAutoDispose() {
  }

  public static k5.AutoDisposeConverter s(Lifecycle lifecycle) {
    return new k5.AutoDisposeConverter(new m5.LifecycleScopeProvider(lifecycle));
  }
}
