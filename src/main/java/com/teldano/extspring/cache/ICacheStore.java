package com.teldano.extspring.cache;

/**
 * Description： 数据缓存接口<br>
 */
public interface ICacheStore {
    /**
     * 从缓存中获取数据
     *
     * @param key
     * @return
     */
    public Object getCacheData(Object key);

    /**
     * 删除缓存数据
     * @param key
     */
    public void removeCacheData(Object key);

    /**
     * 放入缓存数据
     * @param key
     * @param value
     */
    public void putCacheData(Object key,Object value);

    /**
     * 判断数据是否存在缓存中
     * @param key
     * @return
     */
    public boolean isDataInCache(Object key);

    /**
     * 释放资源
     */
    public void shutdown();
}
