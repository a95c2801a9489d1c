/*
 * Adapts one cache from the singleton Ehcache CacheManager to ICacheStore, with entries that never
 * expire and no limit on heap entry count.
 */
package com.teldano.extspring.cache;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;
import net.sf.ehcache.config.CacheConfiguration;

/**
 * 基于Ehcache的缓存存储，每个缓存名称对应一个Ehcache缓存；其条目不由Ehcache过期
 */
public class EhCacheStore implements ICacheStore {

    private final String cacheName;

    private final Ehcache cache;

    public EhCacheStore(String cacheName) {
        this.cacheName = cacheName;
        // addCacheIfAbsent returns an existing cache of the same name, so stores built with one
        // name share their entries.
        this.cache = CacheManager.getInstance().addCacheIfAbsent(new Cache(new CacheConfiguration(cacheName, 0).eternal(true)));
    }

    public Object getCacheData(Object key) {
        Element element = cache.get(key);
        // A missing key and a stored null value both come back as null.
        return element == null ? null : element.getObjectValue();
    }

    public void removeCacheData(Object key) {
        cache.remove(key);
    }

    public void putCacheData(Object key, Object value) {
        cache.put(new Element(key, value));
    }

    public boolean isDataInCache(Object key) {
        return cache.isKeyInCache(key);
    }

    public void shutdown() {
        // Removes the cache from the shared manager for every store using this name, so a store
        // created afterwards starts empty.
        CacheManager.getInstance().removeCache(cacheName);
    }
}
