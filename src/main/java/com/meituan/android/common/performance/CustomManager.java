/*
 * Forwards a named custom metric, with its stats and detail maps, straight to
 * PerformanceManager.customizePerformancePost, unless a redirect installed in changeQuickRedirect
 * takes the call.
 */
package com.meituan.android.common.performance;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 自定义性能指标
 * Deprecated. use {@link PerformanceManager} instead.
 */
@Deprecated
public class CustomManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String LOG_TAG = "MTPerformance.CustomManager";

    /**
     * Adds no checks of its own, so null arguments reach PerformanceManager exactly as given.
     */
    public void post(String name, Map<String, Object> stats, Map<String, Object> detail) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{name, stats, detail}, this, changeQuickRedirect, false, 1862)) {
            PatchProxy.accessDispatchVoid(new Object[]{name, stats, detail}, this, changeQuickRedirect, false, 1862);
        } else {
            PerformanceManager.customizePerformancePost(name, stats, detail);
        }
    }
}
