package com.meituan.android.common.performance.statistics.crash;

import android.util.Log;

import com.meituan.android.common.performance.common.Constants;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.statistics.StatisticsManager;

/**
 * Crashes: the uncaught-exception handler (start) and storeCrash put each crash into the crash
 * cache, and the cache manager stores it with the other caches' data for upload at the next start
 * (or at once when asked).
 */
public class CrashStatisticsManager extends StatisticsManager {
    private static final CrashStatisticsManager INSTANCE = new CrashStatisticsManager();

    private ExceptionHandler handler;

    public static CrashStatisticsManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getCacheKey() {
        return Constants.KeyNode.KEY_CRASH;
    }

    @Override
    public void init() {
        super.init();
        cache.setCrashCache(true);
        cache.setUrlKey(Constants.CRASH_URL);
    }

    public synchronized void start() {
        if (init && handler == null) {
            handler = new ExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    public void storeCrash(Throwable e, String sign, boolean upload) {
        if (e == null || cache == null) {
            return;
        }
        if (record(new Entity(Constants.KeyNode.KEY_CRASH).put("crash", Log.getStackTraceString(e))
                .put("sign", sign).put("thread", Thread.currentThread().getName()))) {
            cache.crashNotify(upload);
        }
    }

    public void stopWithConfig() {
        if (config() == null || !config().isCrash()) {
            release();
        }
    }

    public synchronized void release() {
        if (handler != null && Thread.getDefaultUncaughtExceptionHandler() == handler) {
            Thread.setDefaultUncaughtExceptionHandler(handler.getPrevious());
        }
        handler = null;
        releaseCache();
    }
}
