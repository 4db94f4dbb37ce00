package com.meituan.android.common.performance.statistics;

import com.meituan.android.common.performance.cache.CacheManagerFactory;
import com.meituan.android.common.performance.cache.ICache;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.common.Constants;

/**
 * What the collectors share: a cache registered under the collector's key, whose entities the
 * cache manager hands to the report manager for upload to the performance url.
 */
public abstract class StatisticsManager {
    protected volatile boolean init;
    protected volatile ICache<Entity> cache;

    protected abstract String getCacheKey();

    public boolean isInit() {
        return init;
    }

    public void init() {
        if (init) {
            return;
        }
        cache = CacheManagerFactory.getInstance().registerCache(getCacheKey());
        cache.setUrlKey(Constants.PERFORMANCE_URL);
        cache.setJsonKey(getCacheKey());
        cache.setLocalKey(getCacheKey());
        init = true;
    }

    protected boolean record(Entity entity) {
        ICache<Entity> current = cache;
        return init && current != null && current.addData(entity);
    }

    protected void releaseCache() {
        init = false;
        cache = null;
        CacheManagerFactory.getInstance().removeCache(getCacheKey());
    }

    /** The switches fetched from the configuration server, or null before they arrive. */
    protected static Configuration.Config config() {
        return Configuration.getInstance().getConfig();
    }
}
