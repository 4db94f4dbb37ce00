package com.meituan.retail.common.metrics;

import com.meituan.metrics.config.a;

/**
 * Starts the metrics client with the app's metrics config (kept for the client's reports).
 */
public final class MetricsManager {

    private static volatile a config;

    private MetricsManager() {
    }

    public static void init(a metricsConfig) {
        config = metricsConfig;
    }

    public static a getConfig() {
        return config;
    }
}
