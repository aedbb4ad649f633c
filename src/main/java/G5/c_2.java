package G5;

import io.reactivex.internal.functions.ObjectHelper;

/** RxJava's ObjectHelper under its shipped short name: b is requireNonNull. */
public final class c_2 {

  private c_2() {
  }

  public static <T> T b(T object, String message) {
    return ObjectHelper.requireNonNull(object, message);
  }
}
