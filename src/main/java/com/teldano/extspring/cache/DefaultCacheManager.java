/*
 * Returns the cache of the first provider, in list order, whose name equals the requested one, or
 * null when none match.
 */
package com.teldano.extspring.cache;

import java.util.List;

/**
 * 按缓存名称从数据提供者中获取缓存
 */
public class DefaultCacheManager implements ICacheManager {

    private List<BaseEhCacheDataProvider> providers;

    public ICache getCache(String cacheName) {
        for (BaseEhCacheDataProvider provider : providers) {
            // Providers must be set and cacheName non-null, or this throws NullPointerException.
            if (cacheName.equals(provider.getCacheName())) {
                return provider.getCache();
            }
        }
        return null;
    }

    public void setProviders(List<BaseEhCacheDataProvider> providers) {
        this.providers = providers;
    }
}
