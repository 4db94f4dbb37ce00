/*
 * Converts cached entities into PerfData groups and hands them to SerializeManager. startReport
 * does this on a single background thread, so its requests run in submission order, and it groups
 * non-crash caches by URL key. startCrashStorage runs on the calling thread and pairs the crash
 * cache with other caches that have a positive local count. After release, startReport does
 * nothing.
 */
package com.meituan.android.common.performance.report;

import com.meituan.android.common.performance.cache.ICache;
import com.meituan.android.common.performance.serialize.SerializeManager;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReportManagerDefault implements IReportManager{

    private ExecutorService singlePool;
    private SerializeManager mSerializeManager;

    public ReportManagerDefault() {
        singlePool = Executors.newSingleThreadExecutor();
        mSerializeManager = new SerializeManager();
    }

    @Override
    public void startReport(final Map<String, ICache<Entity>> map) {
        // After release the pool is null or shut down, and submitting would throw, so the request
        // is dropped silently.
        if (singlePool == null || singlePool.isShutdown()) return;
        singlePool.submit(new Runnable() {
            @Override
            public void run() {
                Map<String, ArrayList<PerfData>> result = new HashMap<>();
                // The map is read on the worker thread when the task runs, not at the moment
                // startReport was called.
                for (String s : map.keySet()) {
                    ICache<Entity> cache = map.get(s);
                    // Crash caches are left to startCrashStorage, and empty caches would only add
                    // PerfData with no entries.
                    if (cache.isCrashCache()||cache.size() == 0)
                        continue;
                    ArrayList<Entity> list = new ArrayList<>();
                    cache.getAllData(list);
                    if (list.size() == 0)
                        continue;
                    // Caches sharing a URL key share one list; for example, two caches keyed "a"
                    // give {a: [p1, p2]}.
                    ArrayList<PerfData> perfDatas = result.get(cache.getUrlKey());
                    if (perfDatas == null) {
                        perfDatas = new ArrayList<>();
                        result.put(cache.getUrlKey(), perfDatas);
                    }
                    PerfData perfData = new PerfData();
                    perfData.mJsonKey = cache.getJsonKey();
                    perfData.mLocalKey = cache.getLocalKey();
                    perfData.mLocalCount = cache.getLocalCacheCount();
                    perfData.mIsLog = cache.isLogCache();
                    for (Entity entity : list) {
                        perfData.mData.put(entity.toJson());
                    }
                    perfDatas.add(perfData);
                }
                // Nothing is serialized when every cache was skipped.
                if (result.size() != 0)
                    mSerializeManager.startSerialize(result);
            }
        });

    }

    @Override
    public void startCrashStorage(final Map<String, ICache<Entity>> map, final boolean isAtOnceLogCrash) {
        ArrayList<PerfData> logList = new ArrayList<>();
        PerfData crashData = null;
        for (String s : map.keySet()) {
            ICache<Entity> cache = map.get(s);
            if (cache.size() == 0)
                continue;
            PerfData perfData;
            // If several caches are crash caches, only the last one met in map iteration order is
            // kept as crashData.
            if (cache.isCrashCache()) {
                perfData = new PerfData();
                crashData = perfData;
            } else {
                // Non-crash caches with a local count of zero or less are not stored with the
                // crash.
                if (cache.getLocalCacheCount() <= 0) continue;
                perfData = new PerfData();
                logList.add(perfData);
            }
            perfData.mJsonKey = cache.getJsonKey();
            perfData.mLocalKey = cache.getLocalKey();
            perfData.mLocalCount = cache.getLocalCacheCount();
            // mIsLog is never set on this path, so it stays false.
            ArrayList<Entity> list = new ArrayList<>();
            cache.getAllData(list);
            for (Entity entity : list) {
                perfData.mData.put(entity.toJson());
            }
        }
        // With no non-empty crash cache, nothing is stored and the collected logList is discarded.
        if (crashData != null) {
            LogUtil.d("PerformanceManager", "crash数据存储");
            mSerializeManager.startCrashSerialize(crashData, logList, isAtOnceLogCrash);
        }
    }

    @Override
    public void startCrashReport() {
        mSerializeManager.startCrashReport();
    }

    @Override
    public void release() {
        if (singlePool != null) {
            singlePool.shutdown();
        }
        singlePool = null;
        mSerializeManager.release();
    }
}
