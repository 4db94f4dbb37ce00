package com.meituan.android.common.performance.statistics.traffic;

import android.net.TrafficStats;
import android.os.Process;

import com.meituan.android.common.performance.common.Constants;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.statistics.SampledStatisticsManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bytes the app received and sent: per period while started, and between statisticsStart and
 * statisticsEnd of a named key (statisticsFlagTraffic records the part so far).
 */
public class TrafficStatisticsManager extends SampledStatisticsManager {
    private static final String TYPE = "traffic";
    private static final TrafficStatisticsManager INSTANCE = new TrafficStatisticsManager();

    private final Map<String, long[]> starts = new ConcurrentHashMap<>();
    private long[] lastSample;

    public static TrafficStatisticsManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getCacheKey() {
        return Constants.KeyNode.KEY_NETWORK;
    }

    private static long[] current() {
        int uid = Process.myUid();
        return new long[]{Math.max(0, TrafficStats.getUidRxBytes(uid)), Math.max(0, TrafficStats.getUidTxBytes(uid))};
    }

    public void statisticsStart(String key) {
        if (key != null) {
            starts.put(key, current());
        }
    }

    public void statisticsFlagTraffic(String key) {
        recordSince(key, "flag");
    }

    public void statisticsEnd(String key) {
        recordSince(key, "end");
        if (key != null) {
            starts.remove(key);
        }
    }

    private void recordSince(String key, String stage) {
        long[] start = key != null ? starts.get(key) : null;
        if (start == null) {
            return;
        }
        long[] now = current();
        record(new Entity(TYPE).put("key", key).put("stage", stage)
                .put("rx", now[0] - start[0]).put("tx", now[1] - start[1]));
    }

    @Override
    protected synchronized void sample() {
        long[] now = current();
        if (lastSample != null) {
            record(new Entity(TYPE).put("rx", now[0] - lastSample[0]).put("tx", now[1] - lastSample[1]));
        }
        lastSample = now;
    }

    @Override
    protected boolean enabledByConfig() {
        return config().isTraffic();
    }

    @Override
    public synchronized void release() {
        starts.clear();
        lastSample = null;
        super.release();
    }
}
