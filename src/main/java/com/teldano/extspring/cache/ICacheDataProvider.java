package com.teldano.extspring.cache;

/**
 * Description： 缓存数据提供者<br>
 */
public interface ICacheDataProvider {
    /**
     * 获取缓存数据
     *@param key
     * @return
     */
    public Object getData(Object key);
}
