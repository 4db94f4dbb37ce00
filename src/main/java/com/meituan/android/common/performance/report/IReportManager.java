/*
 * Contract for turning cached metric entities into reports: periodic upload, crash-time storage
 * together with log data, later crash upload, and shutdown.
 */
package com.meituan.android.common.performance.report;

import com.meituan.android.common.performance.cache.ICache;
import com.meituan.android.common.performance.statistics.Entity;

import java.util.Map;

public interface IReportManager {
    void startReport(Map<String, ICache<Entity>> map);

    void startCrashStorage(Map<String, ICache<Entity>> map, boolean isAtOnceLogCrash);

    void startCrashReport();

    void release();
}
