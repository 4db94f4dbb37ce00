/*
 * Callback for one heap sample, given as used heap divided by maximum heap.
 */
package com.meituan.retail.elephant.initimpl.oom;

public interface MemoryUsageListener {

    void onMemoryUsage(float memoryUsage);
}
