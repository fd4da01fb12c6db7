/*
 * Synchronized LRU map from a joined prefix+suffix key to copies of values. put stores a copy made
 * by the Copier, and get returns a fresh copy, so callers hold their own objects rather than the
 * cached instance. The LruCache is created lazily on the first put, and until then get returns
 * null and remove does nothing.
 */
package app.db;

import android.util.LruCache;

public class LruMemoryCache<T> {
    public LruCache<String, Entry<T>> cache;
    public int maxSize;
    public Copier<T> copier;

    public interface Copier<T> {
        T copy(T obj);
    }

    public LruMemoryCache(int maxSize, Copier<T> copier) {
        this.maxSize = maxSize;
        this.copier = copier;
    }

    public synchronized T get(String prefix, String suffix) {
        if (cache == null) {
            return null;
        }
        // Keys join prefix and suffix with no separator, so ("ab","c") and ("a","bc") share one
        // entry.
        Entry<T> entry = cache.get(prefix + suffix);
        if (entry == null) {
            return null;
        }
        T obj = entry.value;
        if (obj != null) {
            return copier.copy(obj);
        }
        return null;
    }

    public synchronized void remove(String prefix, String suffix) {
        if (cache == null) {
            return;
        }
        cache.remove(prefix + suffix);
    }

    public synchronized void put(String prefix, String suffix, T value) {
        if (cache == null) {
            cache = new LruCache<>(maxSize);
        }
        cache.put(prefix + suffix, new Entry<>(copier.copy(value)));
    }

    private static class Entry<T> {
        public T value;

        public Entry(T value) {
            this.value = value;
        }
    }
}
