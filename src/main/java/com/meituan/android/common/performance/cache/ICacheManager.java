package com.meituan.android.common.performance.cache;

import com.meituan.android.common.performance.statistics.Entity;

/**
 * Manage caching
 *
 */
public interface ICacheManager extends ILimitNotify {
    /**
     * get cache by cacheKey, creating it if absent
     * 
     * @param cacheKey the cache name
     */
    ICache<Entity> registerCache(String cacheKey);
    
    /**
     * get cache by cacheKey
     * 
     * @param cacheKey the cache name
     */
    ICache<Entity> getCache(String cacheKey);
    
    /**
     * remove cache by cacheKey
     * 
     * @param cacheKey the cache name
     */
    void removeCache(String cacheKey);
    
    /**
     * start crash report
     */
    void startCrashReport();

    /**
     * release resource
     */
    void release();
}
