// Stand-in for a size-bounded least-recently-used cache, handing on to Glide's LruCache.
package cacheutil;

import com.bumptech.glide.util.LruCache;

public final class BoundedCache {
    private final LruCache<Object, Object> cache;

    public BoundedCache(long maxSize) {
        cache = new LruCache<>(maxSize);
    }

    public Object get(Object key) {
        return cache.get(key);
    }

    public Object put(Object key, Object value) {
        return cache.put(key, value);
    }
}
