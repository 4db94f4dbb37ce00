package com.meituan.android.common.performance.statistics.LoadingTime;

import android.os.SystemClock;

import com.meituan.android.common.performance.common.Constants;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.statistics.StatisticsManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Page load times by key: from statisticsStart to the first drawn screen (gui) and to the fully
 * loaded page (total), recorded at statisticsEnd, in milliseconds.
 */
public class LoadingTimeStatisticsManager extends StatisticsManager {
    private static final LoadingTimeStatisticsManager INSTANCE = new LoadingTimeStatisticsManager();

    private final Map<String, Long> starts = new ConcurrentHashMap<>();
    private final Map<String, Long> guiTimes = new ConcurrentHashMap<>();
    private final Map<String, Long> totalTimes = new ConcurrentHashMap<>();
    private final Map<String, String> fpsKeys = new ConcurrentHashMap<>();

    public static LoadingTimeStatisticsManager getInstance() {
        return INSTANCE;
    }

    public static void release() {
        INSTANCE.starts.clear();
        INSTANCE.guiTimes.clear();
        INSTANCE.totalTimes.clear();
        INSTANCE.fpsKeys.clear();
        INSTANCE.releaseCache();
    }

    @Override
    protected String getCacheKey() {
        return Constants.KeyNode.KEY_LOAD_TIME;
    }

    public void statisticsStart(String jsonKey) {
        if (jsonKey != null) {
            starts.put(jsonKey, SystemClock.elapsedRealtime());
            guiTimes.remove(jsonKey);
            totalTimes.remove(jsonKey);
            fpsKeys.remove(jsonKey);
        }
    }

    public void statisticsFlagGuiLoadTime(String jsonKey) {
        flag(jsonKey, guiTimes);
    }

    public void statisticsFlagTotalLoadTime(String jsonKey) {
        flag(jsonKey, totalTimes);
    }

    public void statisticsFlagTotalLoadTime(String jsonKey, String fpsKey) {
        if (flag(jsonKey, totalTimes) && fpsKey != null) {
            fpsKeys.put(jsonKey, fpsKey);
        }
    }

    private boolean flag(String jsonKey, Map<String, Long> target) {
        Long start = jsonKey != null ? starts.get(jsonKey) : null;
        if (start == null) {
            return false;
        }
        target.put(jsonKey, SystemClock.elapsedRealtime() - start);
        return true;
    }

    public void statisticsEnd(String jsonKey) {
        Long start = jsonKey != null ? starts.remove(jsonKey) : null;
        if (start == null) {
            return;
        }
        Long total = totalTimes.remove(jsonKey);
        record(new Entity(Constants.KeyNode.KEY_LOAD_TIME).put("key", jsonKey)
                .put("gui", guiTimes.remove(jsonKey))
                .put("total", total != null ? total : SystemClock.elapsedRealtime() - start)
                .put("fpsKey", fpsKeys.remove(jsonKey)));
    }
}
