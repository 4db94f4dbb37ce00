package com.meituan.android.common.performance.statistics;

import com.meituan.android.common.performance.common.Constants;
import com.meituan.android.common.performance.utils.ThreadPoolUtil;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A collector that takes a sample every period while started.
 */
public abstract class SampledStatisticsManager extends StatisticsManager {
    private ScheduledFuture<?> task;

    protected abstract void sample();

    /** Whether the fetched switches keep this collector on. */
    protected abstract boolean enabledByConfig();

    public synchronized void start() {
        if (!init || task != null) {
            return;
        }
        task = ThreadPoolUtil.getScheduler().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                sample();
            }
        }, Constants.PERIOD, Constants.PERIOD, TimeUnit.SECONDS);
    }

    public void stopWithConfig() {
        if (config() == null || !enabledByConfig()) {
            release();
        }
    }

    public synchronized void release() {
        if (task != null) {
            task.cancel(false);
            task = null;
        }
        releaseCache();
    }
}
