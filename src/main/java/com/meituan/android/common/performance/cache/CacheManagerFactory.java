/*
 * Lazily builds and hands out the single process-wide cache manager, backed by the blocking-queue
 * implementation, and tears it down on release.
 */
package com.meituan.android.common.performance.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CacheManagerFactory {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    private volatile static ICacheManager mInstance = null;

    public static ICacheManager getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null,
                changeQuickRedirect, true, 1780)) {
            return (ICacheManager) PatchProxy.accessDispatch(new Object[0], null,
                    changeQuickRedirect, true, 1780);
        }
        // The outer check skips locking once the manager is built; the inner check under the class
        // lock stops two threads from each building one.
        if (null == mInstance) {
            synchronized (CacheManagerFactory.class) {
                if (null == mInstance) {
                    mInstance = new BlockingQueueCacheManager();
                }
            }
        }
        return mInstance;
    }

    public static void release() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null,
                changeQuickRedirect, true, 1781)) {
            PatchProxy.accessDispatchVoid(new Object[0], null,
                    changeQuickRedirect, true, 1781);
            return;
        }
        mInstance.release();
        // Cleared after release, so the next getInstance builds a fresh manager, which starts its
        // own scheduler.
        mInstance = null;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
