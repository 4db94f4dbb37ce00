/*
 * Keeps the named entity caches in one concurrent map and drives their reporting: a single-thread
 * scheduler hands the whole map to the report manager every 60 seconds, and a crash event from any
 * cache turns into crash storage of all caches. It also listens for the app moving between
 * foreground and background, and drops buffered data after a long absence. Caches from
 * registerCache report back to this manager as their ILimitNotify. release stops the listener and
 * the scheduler, then releases the report manager.
 */
package com.meituan.android.common.performance.cache;

import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.report.ReportManagerFactory;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.utils.ActivityUtil;
import com.meituan.android.common.performance.utils.ApplicationSwitchMonitor;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BlockingQueueCacheManager implements ICacheManager, ApplicationSwitchMonitor {

    private ScheduledExecutorService mSingleThreadScheduledPool;
    private ConcurrentHashMap<String, ICache<Entity>> mCacheMap;
    /**
     * Time in ms of the last switch to background; 0 means the app has not gone to background
     * since construction.
     */
    private long mSwitchBackgroundTime;

    public BlockingQueueCacheManager() {
        mSingleThreadScheduledPool = Executors.newSingleThreadScheduledExecutor();
        mCacheMap = new ConcurrentHashMap<String, ICache<Entity>>();
        mSwitchBackgroundTime = 0l;

        ReportManagerFactory.getInstance();

        //every 1 minutes start report
        mSingleThreadScheduledPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this,
                        changeQuickRedirect, false, 1775)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this,
                            changeQuickRedirect, false, 1775);
                    return;
                }
                // Runs on the scheduler's single thread, first 60 seconds after construction and
                // then every 60 seconds, so report runs never overlap.
                BlockingQueueCacheManager.this.StartReportInternal();
            }
        }, 60, 60, TimeUnit.SECONDS);

        LogUtil.d("PerformanceManager", "启动1分钟定时上报");
        // Registers for foreground and background callbacks; release removes this registration.
        ActivityUtil.getInstance().addApplicationSwitchMonitor(this);
    }

    @Override
    public ICache<Entity> registerCache(String cacheKey) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { cacheKey }, this,
                changeQuickRedirect, false, 1765)) {
            return (ICache<Entity>) PatchProxy.accessDispatch(new Object[] { cacheKey },
                    this, changeQuickRedirect, false, 1765);
        }
        // The fast path returns an existing cache. On a miss, putIfAbsent settles races, so two
        // threads registering the same key both end up with whichever cache was stored first.
        ICache<Entity> cache = mCacheMap.get(cacheKey);

        if (cache == null) {
            // The new cache gets this manager as its callback, so its limit and crash events
            // arrive at this manager's limitNotify and crashNotify.
            cache = new BlockingQueueCache<Entity>(BlockingQueueCacheManager.this);
            ICache<Entity> lastCache = mCacheMap.putIfAbsent(cacheKey, cache);
            if (lastCache != null) {
                cache = lastCache;
            }
        }

        return cache;
    }

    private void removeCacheData() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, 1766)) {
            PatchProxy.accessDispatchVoid(new Object[0], this,
                    changeQuickRedirect, false, 1766);
            return;
        }
        Iterator<ICache<Entity>> iter = mCacheMap.values().iterator();
        while (iter.hasNext()) {
            ICache<Entity> cache = iter.next();
            // Empties each cache but keeps it registered under its key.
            cache.removeData();
        }
    }

    @Override
    public void removeCache(String cacheKey) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { cacheKey }, this,
                changeQuickRedirect, false, 1767)) {
            PatchProxy.accessDispatchVoid(new Object[] { cacheKey }, this,
                    changeQuickRedirect, false, 1767);
            return;
        }
        // Drops the registration; a later registerCache with the same key builds a fresh, empty
        // cache.
        mCacheMap.remove(cacheKey);
    }

    @Override
    public ICache<Entity> getCache(String cacheKey) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { cacheKey }, this,
                changeQuickRedirect, false, 1768)) {
            return (ICache<Entity>) PatchProxy.accessDispatch(new Object[] { cacheKey },
                    this, changeQuickRedirect, false, 1768);
        }
        return mCacheMap.get(cacheKey);
    }

    @Override
    public void limitNotify() {

    }

    @Override
    public void crashNotify(boolean isProcessBackground) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { isProcessBackground }, this,
                changeQuickRedirect, false, 1769)) {
            PatchProxy.accessDispatchVoid(new Object[] { isProcessBackground }, this,
                    changeQuickRedirect, false, 1769);
            return;
        }
        // Passes the map itself, so storage sees every cache registered at that moment.
        ReportManagerFactory.getInstance().startCrashStorage(mCacheMap, isProcessBackground);
    }

    @Override
    public void applicationEnterForeground() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, 1770)) {
            PatchProxy.accessDispatchVoid(new Object[0], this,
                    changeQuickRedirect, false, 1770);
            return;
        }
        // if in background 60 seconds more, clear memory data
        if (mSwitchBackgroundTime != 0
                && System.currentTimeMillis()-mSwitchBackgroundTime> 1 * 60 * 1000) {
            // Example: backgrounded at t and foregrounded at t + 90,000 ms gives 90,000 > 60,000,
            // so all cache data is cleared; at t + 30,000 ms the data is kept. The timestamp is
            // not reset, so the gap is measured from the latest background switch.
            removeCacheData();
        }
    }

    @Override
    public void applicationEnterBackground() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, 1771)) {
            PatchProxy.accessDispatchVoid(new Object[0], this,
                    changeQuickRedirect, false, 1771);
            return;
        }
        // Overwritten on each background switch, so only the latest one counts.
        mSwitchBackgroundTime = System.currentTimeMillis();
    }

    @Override
    public void startCrashReport() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, 1772)) {
            PatchProxy.accessDispatchVoid(new Object[0], this,
                    changeQuickRedirect, false, 1772);
            return;
        }
        ReportManagerFactory.getInstance().startCrashReport();
    }

    private void StartReportInternal() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, 1773)) {
            PatchProxy.accessDispatchVoid(new Object[0], this,
                    changeQuickRedirect, false, 1773);
            return;
        }
        // Reports only once server configuration has been obtained; until then, entries stay
        // queued in the caches for a later run.
        if (Configuration.getInstance().getIsGetServerConfig()) {
            ReportManagerFactory.getInstance().startReport(mCacheMap);
        }
    }

    @Override
    public void release() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, 1774)) {
            PatchProxy.accessDispatchVoid(new Object[0], this,
                    changeQuickRedirect, false, 1774);
            return;
        }
        // The order is: stop receiving app switch callbacks, then shut down the scheduler so no
        // new report runs start, then release the report manager. The null check keeps a second
        // release from touching the pool again.
        ActivityUtil.getInstance().removeApplicationSwitchMonitor(this);
        if (mSingleThreadScheduledPool != null) {
            mSingleThreadScheduledPool.shutdown();
            mSingleThreadScheduledPool = null;
        }
        ReportManagerFactory.release();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
