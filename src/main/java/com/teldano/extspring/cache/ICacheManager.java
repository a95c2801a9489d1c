package com.teldano.extspring.cache;

/**
 * Hands out ICache instances by their cache name.
 */
public interface ICacheManager {

    /**
     * 根据缓存名称获取其缓存
     * @param cacheName
     * @return
     */
    public ICache getCache(String cacheName);
}
