package com.meituan.android.common.performance.statistics.cpu;

import android.os.Process;
import android.os.SystemClock;

import com.meituan.android.common.performance.common.Constants;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.statistics.SampledStatisticsManager;
import com.meituan.android.common.performance.utils.ActivityUtil;

/**
 * Samples the share of one CPU the process used since the previous reading, in percent.
 */
public class CpuStatisticsManager extends SampledStatisticsManager {
    private static final CpuStatisticsManager INSTANCE = new CpuStatisticsManager();

    private long lastCpuTime = Process.getElapsedCpuTime();
    private long lastWallTime = SystemClock.elapsedRealtime();

    public static CpuStatisticsManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getCacheKey() {
        return Constants.KeyNode.KEY_CPU;
    }

    public synchronized double getCpuRate() {
        long cpu = Process.getElapsedCpuTime();
        long wall = SystemClock.elapsedRealtime();
        long wallDelta = wall - lastWallTime;
        double rate = wallDelta > 0 ? Math.min(100d, Math.max(0d, (cpu - lastCpuTime) * 100d / wallDelta)) : 0d;
        lastCpuTime = cpu;
        lastWallTime = wall;
        return rate;
    }

    @Override
    protected void sample() {
        record(new Entity(Constants.KeyNode.KEY_CPU)
                .put("value", getCpuRate())
                .put("page", ActivityUtil.getInstance().getCurrentActivityName()));
    }

    @Override
    protected boolean enabledByConfig() {
        return config().isCpu();
    }
}
