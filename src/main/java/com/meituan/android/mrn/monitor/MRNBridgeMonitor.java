/*
 * Reports MRN bridge errors through one shared monitor. reportError writes the error to Logcat in
 * debug mode; otherwise it raises a count metric and writes a code-log entry. The metric path runs
 * reportMetric, which builds a reporter through createReporter; that method passes in the caller's
 * dimensions and then addCommonTags' device, app and bundle values. Every method first asks
 * PatchProxy whether a patch handles the call, and if so returns the dispatched result instead of
 * running its own body.
 */
package com.meituan.android.mrn.monitor;

import android.os.Build;
import android.util.Log;

import com.dianping.monitor.impl.o;
import com.meituan.android.mrn.config.ConfigFactory;
import com.meituan.android.mrn.common.AppContextHolder;
import com.meituan.android.mrn.debug.DebugConfig;
import com.meituan.android.mrn.utils.AppInfoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.Map;

public class MRNBridgeMonitor {
    private final static String logTag = "c";
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Metric keys that reportError picks between using the error's isKnb flag; they are public and
     * non-final, so other code can reassign them.
     */
    public static String baseBridgeExceptionKey = "mobile.app.mrn.baseBridgeException";
    public static String knbBridgeExceptionKey = "mobile.app.mrn.knbBridgeException";
    /**
     * Shared instance, created on first use by getInstance.
     */
    private static MRNBridgeMonitor instance;

    /**
     * Double-checked locking lets only one of several concurrent first callers construct the
     * instance, and the outer check skips the lock once it exists.
     */
    public static MRNBridgeMonitor getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, "8b4587dd8602a6216d57bf778e8e56f4", 4611686018427387904L)) {
            return (MRNBridgeMonitor) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, "8b4587dd8602a6216d57bf778e8e56f4");
        }

        if (instance == null) {
            synchronized (MRNBridgeMonitor.class) {
                if (instance == null) {
                    instance = new MRNBridgeMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Logs the bridge error in debug builds, otherwise reports it as a metric and to the code log.
     *
     * @param error the bridge error to report
     */
    public void reportError(MRNBridgeErrorBean error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "362d59ba756efd5ca81f4625a613d681", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "362d59ba756efd5ca81f4625a613d681");
            return;
        }
        // A null error is dropped silently in both debug and release modes.
        if (error == null) return;
        // Debug mode only logs, so no metric or code-log entry is produced while debugging.
        if (DebugConfig.isDebug) {
            Log.d(logTag, "MRN桥异常：" + error.getErrorLog());
        } else {
            // An Exception from either reporting call is swallowed so it does not reach the bridge
            // caller; if the metric call throws, the code-log call is skipped.
            try {
                // Each error counts as 1; for example, an error with isKnb true is counted under
                // knbBridgeExceptionKey.
                reportMetric(error.isKnb ? knbBridgeExceptionKey : baseBridgeExceptionKey, 1.0F);
                com.dianping.codelog.b.b(MRNBridgeMonitor.class, error.subTag, error.getErrorLog());
            } catch (Exception e) {
                // reporting failures are ignored
            }
        }
    }

    public void reportMetric(String metricName, float metricValue) {
        if (PatchProxy.isSupport(new Object[]{metricName, new Float(metricValue)}, this, patchRedirect, false, "b8f36cd363a5e35b441557dc1d5ef893", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{metricName, new Float(metricValue)}, this, patchRedirect, false, "b8f36cd363a5e35b441557dc1d5ef893");
            return;
        }
        // Passes null dimensions, so createReporter applies only the common tags.
        createReporter(null).a(metricName, Collections.singletonList(Float.valueOf(metricValue))).a();
    }


    private o createReporter(Map<String, String> dimensions) {
        if (PatchProxy.isSupport(new Object[]{dimensions}, this, patchRedirect, false, "60ffd7e036a898421727410fb8702106", 4611686018427387904L)) {
            return (o) PatchProxy.accessDispatch(new Object[]{dimensions}, this, patchRedirect, false, "60ffd7e036a898421727410fb8702106");
        }
        // An unregistered config falls back to an empty app name rather than dereferencing null.
        String appName = ConfigFactory.getConfig() != null ? ConfigFactory.getConfig().getAppName() : "";
        o reporter = new o(AppInfoUtils.getAppKey(), AppContextHolder.getContext(), appName);
        // Caller dimensions are applied before the common tags, and null or empty maps are
        // skipped.
        if (dimensions != null && !dimensions.isEmpty()) {
            for (Map.Entry<String, String> dim : dimensions.entrySet()) {
                reporter.a(dim.getKey(), dim.getValue());
            }
        }
        addCommonTags(reporter);
        return reporter;
    }

    private void addCommonTags(o reporter) {
        if (PatchProxy.isSupport(new Object[]{reporter}, this, patchRedirect, false, "032f1fc6a083cbb8f8c1f3e41ed2a6b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reporter}, this, patchRedirect, false, "032f1fc6a083cbb8f8c1f3e41ed2a6b1");
            return;
        }
        if (reporter == null) {
            return;
        }
        // Every value is read afresh from AppInfoUtils, Build and DebugConfig each time a reporter
        // is built.
        reporter.a("biz_name", AppInfoUtils.getBizName());
        reporter.a("bundle_name", AppInfoUtils.getBundleName());
        reporter.a("component_name", AppInfoUtils.getComponentName());
        reporter.a("bundle_version", AppInfoUtils.getBundleVersion());
        reporter.a("platform", "android");
        reporter.a("app_version", AppInfoUtils.getAppVersion());
        reporter.a("system_version", Build.VERSION.RELEASE);
        reporter.a("model", Build.MODEL);
        reporter.a("cityName", AppInfoUtils.getCityName());
        reporter.a("buildType", AppInfoUtils.getBuildType());
        reporter.a("mrn_version", "2.3.14.25");
        // The env tag is "prod" only when DebugConfig.isProd is set and "dev" otherwise.
        reporter.a("env", DebugConfig.isProd ? "prod" : "dev");
        // A missing config leaves the network type tag unset.
        if (ConfigFactory.getConfig() != null) {
            reporter.a("network_type", ConfigFactory.getConfig().getNetworkType());
        }
    }
}
