package hmi.facades;

import android.util.LruCache;

/**
 * Least-recently-used cache of at most maxSize entries; the eldest entry goes first.
 */
public class LruMemoryCache<K, V> extends LruCache<K, V> {

    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Empties the cache through evictAll, so every entry counts as evicted.
     */
    public void clear() {
        evictAll();
    }
}
