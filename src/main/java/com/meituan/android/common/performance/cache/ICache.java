package com.meituan.android.common.performance.cache;

import java.util.Collection;

/**
 * Manage caching
 *
 * @param <E>
 */
public interface ICache<E> extends  ILimitNotify, Iterable<E>{
    /**
     * In BlockingQueueCache, a value of 0 or less turns the limit notification off.
     */
    void setLimit(int limit);

    /**
     * add data
     */
    boolean addData(E e);

    /**
     * get all data
     */
    void getAllData(Collection<? super E> data);

    /**
     * get cache size
     */
    int size();

    /**
     * remove data but keep the cache
     */
    void removeData();

    /**
     * set url key
     */
    void setUrlKey(String urlKey);

    /**
     * get url key
     */
    String getUrlKey();

    /**
     * set the local cache count
     */
    void setLocalCacheCount(int count);

    /**
     * return the local cache count
     */
    int getLocalCacheCount();

    /**
     * set local key
     */
    void setLocalKey(String localKey);

    /**
     * return local key
     */
    String getLocalKey();

    /**
     * return key of json
     */
    String getJsonKey();

    /**
     * set key of json
     */
    void setJsonKey(String jsonKey);

    /**
     * mark the cache crash cache
     */
    void setCrashCache(boolean isCrashCache);

    /**
     * is crash cache or not
     */
    boolean isCrashCache();

    /**
     * mark the cache to save log
     */
    void setLogCache(boolean isLogCache);

    /**
     * whether the cache need save log
     */
    boolean isLogCache();
}
