/*
 * Callback run once a successfully fetched, sampled configuration has been applied.
 */
package com.meituan.android.common.performance.common;

public interface ConfigCallback {
    void onConfigBack();
}
