// Stand-in for AutoDispose's AndroidLifecycleScopeProvider (AutoDispose 1.x does not resolve from Maven Central): the scope completes at the lifecycle event that ends the state a subscription starts in.
package m5;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Completable;

public final class LifecycleScopeProvider {

  public final Lifecycle lifecycle;

  public LifecycleScopeProvider(Lifecycle lifecycle) {
    this.lifecycle = lifecycle;
  }

  public static LifecycleScopeProvider from(LifecycleOwner owner) {
    return new LifecycleScopeProvider(owner.getLifecycle());
  }

  /** Completes on ON_DESTROY, ON_STOP or ON_PAUSE, as the current state is created, started or resumed. */
  public Completable requestScope() {
    return Completable.create(emitter -> {
      Lifecycle.State state = lifecycle.getCurrentState();
      if (state == Lifecycle.State.DESTROYED) {
        emitter.onError(new IllegalStateException("Lifecycle has ended!"));
        return;
      }
      Lifecycle.Event end = state == Lifecycle.State.RESUMED ? Lifecycle.Event.ON_PAUSE
          : state == Lifecycle.State.STARTED ? Lifecycle.Event.ON_STOP : Lifecycle.Event.ON_DESTROY;
      LifecycleEventObserver observer = (source, event) -> {
        if (event == end) {
          emitter.onComplete();
        }
      };
      lifecycle.addObserver(observer);
      emitter.setCancellable(() -> lifecycle.removeObserver(observer));
    });
  }
}
