package com.sankuai.meituan.android.knb.util;

import com.dianping.titans.service.DebugFlags;

/**
 * The container's debug switch as its preload classes ask it: debugging and logging are on while
 * the container's debug flag is set.
 */
public final class DebugSwitch {
    private static final DebugSwitch INSTANCE = new DebugSwitch();

    private DebugSwitch() {
    }

    public static DebugSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return DebugFlags.enabled;
    }

    public boolean isLogEnabled() {
        return DebugFlags.enabled;
    }
}
