package com.zensazo.android.common.filecache.dataSource;

import android.support.v4.util.LruCache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * A strong LruCache backed by a weak map. Values that leave the LRU stay reachable through get
 * while something else still holds them.
 */
class LazyLruCache<K, V> {

    private final LruCache<K, V> mLruCache;

    private final HashMap<K, Entry<K,V>> mWeakMap = new HashMap<>();
    private ReferenceQueue<V> mQueue = new ReferenceQueue<>();

    private static class Entry<K,V> extends WeakReference<V> {
        K mKey;

        public Entry(K key, V value,
                     ReferenceQueue<V> queue) {
            super(value, queue);
            mKey = key;
        }
    }

    LazyLruCache(int capacity) {
        mLruCache = new LruCache<K, V>(capacity){
            @Override
            protected int sizeOf(K key, V value) {
                return LazyLruCache.this.sizeOf(key, value);
            }
            @Override
            protected void entryRemoved(boolean evicted, K key,
                    V oldValue, V newValue) {
                // A null newValue means eviction or removal, not replacement. Only then is the old
                // value kept weakly.
                if (newValue == null) {
                    mWeakMap.put(key,
                            new Entry<>(key, oldValue, mQueue));
                }
                LazyLruCache.this.entryRemoved(evicted, key, oldValue, newValue);
            }
            @Override
            protected V create(K key) {
                return LazyLruCache.this.create(key);
            }
        };
    }

    /**
     * Returns the size of the entry for {@code key} and {@code value} in
     * user-defined units. The default implementation returns 1 so that size
     * is the number of entries and max size is the maximum number of entries.
     * <p>
     * <p>An entry's size must not change while it is in the cache.
     */
    protected int sizeOf(K key, V value) {
        return 1;
    }

    /**
     * Called for entries that have been evicted or removed. This method is
     * invoked when a value is evicted to make space, removed by a call to
     * {@link #remove}, or replaced by a call to {@link #put}. The default
     * implementation does nothing.
     * <p>
     * <p>The method is called without synchronization: other threads may
     * access the cache while this method is executing.
     *
     * @param evicted  true if the entry is being removed to make space, false
     *                 if the removal was caused by a {@link #put} or {@link #remove}.
     */
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {}

    /**
     * Called after a cache miss to compute a value for the corresponding key.
     * Returns the computed value or null if no value can be computed. The
     * default implementation returns null.
     * <p>
     * <p>The method is called without synchronization: other threads may
     * access the cache while this method is executing.
     * <p>
     * <p>If a value for {@code key} exists in the cache when this method
     * returns, the created value will be released with {@link #entryRemoved}
     * and discarded. This can occur when multiple threads request the same key
     * at the same time (causing multiple values to be created), or when one
     * thread calls {@link #put} while another is creating a value for the same
     * key.
     */
    protected V create(K key) {
        return null;
    }

    private void cleanUpWeakMap() {
        Entry<K,V> key;
        // Entries whose values were collected show up on the queue; their keys are dropped from
        // the weak map while it still maps them to that same entry.
        while ((key = (Entry<K,V>) mQueue.poll()) != null) {
            if (mWeakMap.get(key.mKey) == key) {
                mWeakMap.remove(key.mKey);
            }
        }
    }

    /**
     * Caches {@code value} for {@code key}. The value is moved to the head of
     * the queue.
     *
     * @return the previous value mapped by {@code key}.
     */
    public synchronized V put(K key, V value) {
        // Purging collected entries on each put and get keeps the weak map from filling with dead
        // keys.
        cleanUpWeakMap();
        // Null keys and values are ignored and return null, because android's LruCache rejects
        // nulls.
        if (key == null || value == null) {
            return null;
        } else {
            return mLruCache.put(key, value);
        }
    }

    /**
     * Get Value From LruCache and WeakMap
     *
     * @return null if both have no value for {@code key}.
     */
    public synchronized V get(K key){
        cleanUpWeakMap();
        // On a miss, LruCache calls create(); a non-null result is stored there.
        V value = mLruCache.get(key);
        if (value != null) {
            return value;
        }
        // A weak-map hit is returned without being put back into the LRU.
        Entry<K,V> entry = mWeakMap.get(key);
        return entry == null ? null : entry.get();
    }

    /**
     * remove the cache
     */
    public synchronized void remove(K key) {
        if (key == null) {
            return;
        }
        // Removal goes through entryRemoved with a null newValue, so the value moves into the weak
        // map and get may still return it.
        mLruCache.remove(key);
    }

    /**
     * Clear the cache, calling {@link #entryRemoved} on each removed entry.
     */
    public synchronized void clear() {
        // evictAll fills the weak map through entryRemoved, so the map must be cleared after it,
        // not before.
        mLruCache.evictAll();
        mWeakMap.clear();
        // A fresh queue, so references enqueued from the discarded entries are never polled
        // against the new map.
        mQueue = new ReferenceQueue<>();
    }
}
