package b5;

import io.reactivex.plugins.RxJavaPlugins;

/** RxJava's RxJavaPlugins under its shipped short name: T is onError. */
public final class q_2 {

  private q_2() {
  }

  public static void T(Throwable error) {
    RxJavaPlugins.onError(error);
  }
}
