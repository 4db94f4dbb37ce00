package com.meituan.android.common.performance.cache;

/**
 * Callback for caches that reach their limit or hold crash data.
 */
public interface ILimitNotify {
    /**
     * report when upload limit
     */
    void limitNotify();

    /**
     * report when crash
     */
    void crashNotify(boolean isProcessBackground);
}
