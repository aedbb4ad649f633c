package o5;

import com.vincentbrison.openlibraries.android.dualcache.DualCache;

/** Bridge for DualCache: a is get, d put (value first). */
public final class DualCacheBridge {

  public final DualCache<Object> cache;

  public DualCacheBridge(DualCache<Object> cache) {
    this.cache = cache;
  }

  public Object a(String key) {
    return cache.get(key);
  }

  public void d(Object value, String key) {
    cache.put(key, value);
  }
}
