package cache;

import com.vincentbrison.openlibraries.android.dualcache.DualCache;

/**
 * A named RAM and disk cache built by CacheBuilder.
 */
public final class Cache
{
    private final DualCache<Object> cache;

    Cache(final DualCache<Object> cache)
    {
        this.cache = cache;
    }

    /**
     * Returns null when the key is in neither RAM nor disk.
     */
    public Object get(final String key)
    {
        return cache.get(key);
    }

    public void put(final String key, final Object value)
    {
        cache.put(key, value);
    }
}
