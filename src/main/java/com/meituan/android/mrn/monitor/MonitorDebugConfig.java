package com.meituan.android.mrn.monitor;

/** Whether the MRN monitor's debug views (the first-paint timer) run. */
public final class MonitorDebugConfig {
    public static volatile boolean enabled;

    private MonitorDebugConfig() {
    }
}
