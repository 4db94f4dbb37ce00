package com.meituan.metrics.util;

/**
 * Bytes this app has sent and received so far; -1 where the platform can't tell.
 */
public class TrafficSnapshot {
    public final long txBytes;
    public final long rxBytes;

    public TrafficSnapshot(long txBytes, long rxBytes) {
        this.txBytes = txBytes;
        this.rxBytes = rxBytes;
    }
}
