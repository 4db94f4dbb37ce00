package com.meituan.android.common.performance.statistics.LoadingTime;

import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.statistics.StatisticsManager;

/**
 * The app's start-up time, once per process: from the start time flagged at launch (or the call
 * of statisticsStart) to the total and the asynchronous loading flags, recorded at statisticsEnd.
 */
public class AppStartupTimeStatisticsManager extends StatisticsManager {
    private static final String TYPE = "appTime";
    private static final AppStartupTimeStatisticsManager INSTANCE = new AppStartupTimeStatisticsManager();

    private String key;
    private long startTime;
    private long totalTime = -1;
    private long asyncTime = -1;
    private boolean ended;

    public static AppStartupTimeStatisticsManager getInstance() {
        return INSTANCE;
    }

    public static void release() {
        INSTANCE.releaseCache();
    }

    @Override
    protected String getCacheKey() {
        return TYPE;
    }

    public synchronized void statisticsStart(String jsonKey, long start) {
        if (key != null || ended) {
            return;
        }
        key = jsonKey;
        startTime = start > 0 ? start : System.currentTimeMillis();
    }

    public synchronized void statisticsFlagTotalLoadTime() {
        if (key != null && !ended) {
            totalTime = System.currentTimeMillis() - startTime;
        }
    }

    public synchronized void statisticsFlagAsyncLoadTime() {
        if (key != null && !ended) {
            asyncTime = System.currentTimeMillis() - startTime;
        }
    }

    public synchronized void statisticsEnd() {
        if (key == null || ended) {
            return;
        }
        ended = true;
        record(new Entity(TYPE).put("key", key)
                .put("total", totalTime >= 0 ? totalTime : System.currentTimeMillis() - startTime)
                .put("async", asyncTime >= 0 ? asyncTime : null));
    }
}
