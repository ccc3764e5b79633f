package com.lanmetro.common.library.database.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The most recently used entries, at most maxSize of them: putting a key again moves it to the
 * front, and the oldest entry goes when the cache is full.
 */
public class QCL_HistoryCache<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public QCL_HistoryCache(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    public V put(K key, V value) {
        remove(key);
        return super.put(key, value);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }

    /** The entries, oldest first, the order in which putting them back rebuilds this cache. */
    public ArrayList<V> getHistoryList() {
        return new ArrayList<>(values());
    }
}
