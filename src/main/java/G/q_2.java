package G;

import android.util.TypedValue;

/** ResourcesCompat's per-thread TypedValue cache under its shipped short name. */
public final class q_2 {

  public static final ThreadLocal<TypedValue> a = new ThreadLocal<>();

  private q_2() {
  }
}
