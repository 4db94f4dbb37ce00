/*
 * Opens and closes sampling windows in the shared SamplerManager, keyed by event type, page and
 * bundle. Both calls return without doing anything unless isAppContext finds an Application
 * context in Metrics. recordStart and recordEnd build the key the same way from their three
 * arguments. A window is therefore closed only when recordEnd gets exactly the values that were
 * passed to recordStart.
 */
package com.meituan.android.mrn.monitor.metrics;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MetricsSampler {

    /**
     * Static redirect read by PatchProxy.isSupport at the top of each method; when support is
     * reported, the call goes to PatchProxy.accessDispatch and the rest of the method body is
     * skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static void recordStart(String eventType, String pageName, String bundleName) {
        if (PatchProxy.isSupport(new Object[]{eventType, pageName, bundleName}, null, patchRedirect, true, "c3c5af1f8d0c5b280bfb587bd582b871", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{eventType, pageName, bundleName}, null, patchRedirect, true, "c3c5af1f8d0c5b280bfb587bd582b871");
            return;
        }

        // Returns silently until Metrics holds an Application context, so calls made earlier are
        // dropped rather than sampled.
        if (!isAppContext()) {
            return;// 必须初始化
        }

        try {
            if (!TextUtils.isEmpty(eventType)) {
                // Key example: ("load", "home", "b1") gives "load_home_b1"; String.format prints a
                // null pageName as "null", giving "load_null_b1".
                String dateKey = String.format("%s_%s_%s", eventType, pageName, bundleName);
                com.meituan.metrics.sampler.SamplerManager.getInstance().start(dateKey);
            }
        } catch (Throwable e) {
            // Any failure from the sampler is printed and swallowed, so it is never thrown to the
            // caller.
            e.printStackTrace();
        }
    }

    public static void recordEnd(String eventType, String pageName, String bundleName) {
        if (PatchProxy.isSupport(new Object[]{eventType, pageName, bundleName}, null, patchRedirect, true, "b8acfb317a702921315cf32d3db2b7da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{eventType, pageName, bundleName}, null, patchRedirect, true, "b8acfb317a702921315cf32d3db2b7da");
            return;
        }

        if (!isAppContext()) {
            return;// 必须初始化
        }

        try {
            if (!TextUtils.isEmpty(eventType)) {
                // Uses the same key format as recordStart; any difference in the three arguments
                // names a different window, and the one opened earlier is not stopped.
                String dateKey = String.format("%s_%s_%s", eventType, pageName, bundleName);
                com.meituan.metrics.sampler.SamplerManager.getInstance().stop(dateKey);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isAppContext() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "45ebc0b5fe927ca4436242f0f1e4585c", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "45ebc0b5fe927ca4436242f0f1e4585c");
        }
        // A null context fails the instanceof test, so this is false until Metrics has been given
        // an Application.
        boolean ret = com.meituan.metrics.Metrics.getInstance().getContext() instanceof Application;
        return ret;
    }
}
