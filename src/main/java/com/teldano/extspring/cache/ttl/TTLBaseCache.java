/*
 * Read-through cache: getData serves the stored LRUCacheEntry while it exists and has not expired
 * under ttl. Otherwise it loads from the data provider, stores a fresh entry and records the key.
 * The key set lets refresh drop exactly what was loaded, and removeData clears one key from both.
 * Store and provider must be set before reads, as BaseEhCacheDataProvider.getCache does.
 */
package com.teldano.extspring.cache.ttl;

import com.teldano.extspring.cache.ICache;
import com.teldano.extspring.cache.ICacheDataProvider;
import com.teldano.extspring.cache.ICacheStore;
import com.teldano.extspring.cache.lru.LRUCacheEntry;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按存活时间过期的缓存：过期或不存在的数据从数据提供者重新加载
 */
public class TTLBaseCache implements ICache {

    private String cacheName;

    private ICacheStore cacheStore;

    private ICacheDataProvider cacheDataProvider;

    // 单位：毫秒，负数永不过期
    private long ttl;

    /**
     * 存储中已放入的key，刷新时逐个清除
     */
    private final Set<Object> keys = ConcurrentHashMap.newKeySet();

    public String getCacheName() {
        return cacheName;
    }

    public void setCacheName(String name) {
        this.cacheName = name;
    }

    public ICacheStore getCacheStore() {
        return cacheStore;
    }

    public void setCacheStore(ICacheStore store) {
        this.cacheStore = store;
    }

    public ICacheDataProvider getCacheDataProvider() {
        return cacheDataProvider;
    }

    public void setCacheProvider(ICacheDataProvider provider) {
        this.cacheDataProvider = provider;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public boolean containsKey(Object key) {
        // Every value in the store must be an LRUCacheEntry, or this cast throws
        // ClassCastException.
        LRUCacheEntry entry = (LRUCacheEntry) cacheStore.getCacheData(key);
        return entry != null && !entry.isExpired(ttl);
    }

    public Object getData(Object key) {
        LRUCacheEntry entry = (LRUCacheEntry) cacheStore.getCacheData(key);
        if (entry == null || entry.isExpired(ttl)) {
            // A null from the provider is still wrapped and stored, so it is served until expiry
            // rather than loaded again.
            entry = new LRUCacheEntry();
            entry.setValue(cacheDataProvider.getData(key));
            cacheStore.putCacheData(key, entry);
            keys.add(key);
        }
        return entry.getValue();
    }

    public void removeData(Object key) {
        cacheStore.removeCacheData(key);
        keys.remove(key);
    }

    public void refresh() {
        // Removing while iterating is allowed, since ConcurrentHashMap key-set iterators never
        // throw ConcurrentModificationException.
        for (Object key : keys) {
            removeData(key);
        }
    }

    public void shutdown() {
        cacheStore.shutdown();
    }
}
