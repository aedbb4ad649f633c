/*
 * Holds one TypedValue slot per thread; each thread's slot starts null.
 */
package G;

import android.util.TypedValue;

/** ResourcesCompat's per-thread TypedValue cache. */
public final class TypedValueCache {

  public static final ThreadLocal<TypedValue> a = new ThreadLocal<>();

  private TypedValueCache() {
  }
}
