package com.teldano.extspring.cache;

/**
 * A named cache built from an ICacheStore and an ICacheDataProvider. The provider setter is
 * setCacheProvider, not setCacheDataProvider, so bean property names must follow the setter.
 */
public interface ICache {

    /**
     * 获取缓存的名称
     * @return
     */
    public String getCacheName();

    /**
     * 设置缓存的名称
     * @param name
     */
    public void setCacheName(String name);

    /**
     * 获取缓存
     */
    public ICacheStore getCacheStore();

    /**
     * 设置缓存
     */
    public void setCacheStore(ICacheStore store);

    /**
     * 获取缓存数据提供者
     * @return
     */
    public ICacheDataProvider getCacheDataProvider();

    /**
     * 设置缓存数据提供者
     * @param provider
     */
    public void setCacheProvider(ICacheDataProvider provider);

    /**
     * 判断缓存中是否包含某个key值
     * @param key
     * @return
     */
    public boolean containsKey(Object key);

    /**
     * 通过缓存key 获取数据
     * @param key
     * @return
     */
    public Object getData(Object key);

    /**
     * 清除单个缓存
     * @param key
     */
    public void removeData(Object key);

    /**
     * 刷新所有缓存的内容
     */
    public void refresh();

    /**
     * 关闭缓存 ，释放资源
     */
    public void shutdown();
}
