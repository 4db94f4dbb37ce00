// Stands in for the maker's metrics SDK (metrics server client): its debug switch.
package com.meituan.metrics;

/**
 * Whether the metrics SDK logs: off unless the app switches it on.
 */
public final class MetricsConfig {

    private static volatile boolean debug;

    private MetricsConfig() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }
}
