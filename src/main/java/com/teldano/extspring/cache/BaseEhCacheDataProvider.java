/*
 * Lazily builds this provider's ICache, backed by an EhCacheStore named after cacheName, and loads
 * misses through this provider's getData.
 */
package com.teldano.extspring.cache;

/**
 * 基于Ehcache存储的缓存数据提供者，子类实现 getData 从数据源加载数据
 */
public abstract class BaseEhCacheDataProvider implements ICacheDataProvider {

    protected String cacheName;

    private ICache cache;

    /**
     * 创建ICache
     *
     * @return
     */
    protected abstract ICache createCache();

    /**
     * 获取缓存，首次调用时创建
     */
    public synchronized ICache getCache() {
        // Set cacheName before the first call, because the store keeps the name it is given here
        // even after a later setCacheName.
        if (cache == null) {
            cache = createCache();
            cache.setCacheStore(new EhCacheStore(cacheName));
            cache.setCacheProvider(this);
        }
        return cache;
    }

    public String getCacheName() {
        return cacheName;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }
}
