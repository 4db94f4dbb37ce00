package com.meituan.android.common.performance.statistics.memory;

import com.meituan.android.common.performance.common.Constants;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.statistics.SampledStatisticsManager;
import com.meituan.android.common.performance.utils.ActivityUtil;

/**
 * Samples the memory the app uses (Java heap in use plus native heap allocated), in bytes.
 */
public class MemoryStatisticsManager extends SampledStatisticsManager {
    private static final MemoryStatisticsManager INSTANCE = new MemoryStatisticsManager();

    public static MemoryStatisticsManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getCacheKey() {
        return Constants.KeyNode.KEY_MEMORY;
    }

    public long getCurrentUseMemorySize() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory() + android.os.Debug.getNativeHeapAllocatedSize();
    }

    @Override
    protected void sample() {
        record(new Entity(Constants.KeyNode.KEY_MEMORY)
                .put("value", getCurrentUseMemorySize())
                .put("page", ActivityUtil.getInstance().getCurrentActivityName()));
    }

    @Override
    protected boolean enabledByConfig() {
        return config().isMemory();
    }
}
