/*
 * Builds a TTLBaseCache named after this provider and passes it the configured ttl, converted from
 * minutes to milliseconds.
 */
package com.teldano.extspring.cache.ttl;

import com.teldano.extspring.cache.BaseEhCacheDataProvider;
import com.teldano.extspring.cache.ICache;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TTLBaseCacheDataProvider extends BaseEhCacheDataProvider {
    protected final Logger logger = LoggerFactory.getLogger(TTLBaseCacheDataProvider.class);

    // 单位：分钟
    long ttl;

    /**
     * 创建ICache
     *
     * @return
     */
    @Override
    protected ICache createCache() {
        TTLBaseCache cache = new TTLBaseCache();
        cache.setCacheName(this.cacheName);
        // For ttl 5 this gives 1000 * 60 * 5 = 300000; because ttl is a long, the product is
        // computed as a long.
        cache.setTtl(1000 * 60 * this.ttl);
        return cache;
    }


    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }
}
