/*
 * Sends monitoring data. reportFloats merges the caller's parameters over the ReportParams
 * defaults, then passes a title, its float values and every parameter, as a string, to the report
 * object. reportCode sends a single code and value through the SDK provider. report is the
 * single-value form of reportFloats, and ParamBuilder collects parameters for these calls while
 * dropping blank keys and null values.
 */
package com.meituan.android.neohybrid.report;

import android.app.Application;
import android.text.TextUtils;

import com.dianping.monitor.impl.o;
import com.meituan.android.neohybrid.NeoHybridSdk;
import com.meituan.android.neohybrid.util.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReportUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 上报错误码
    public static void reportCode(String code, int value) {
        if (PatchProxy.isSupport(new Object[]{code, value}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{code, value}, null, changeQuickRedirect, true, "");
            return;
        }
        // Only code and value carry data here; every other numeric argument is zero and the last
        // one is null.
        NeoHybridSdk.getProvider().reportPv(0L, code, 0, 0, value, 0, 0, 0, null);
    }

    /**
     * Defaults are put first and custom entries after, so a caller key such as app_name replaces
     * the default value.
     */
    public static Map<String, Object> mergeDefaults(Map<String, Object> customParams) {
        if (PatchProxy.isSupport(new Object[]{customParams}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{customParams}, null, changeQuickRedirect, true, "");
        }
        Map<String, Object> map = ReportParams.defaultParams();
        if (!CollectionUtils.isEmpty(customParams)) {
            map.putAll(customParams);
        }
        return map;
    }

    // 上报单例监控数据
    public static void report(String title, Map<String, Object> data) {
        if (PatchProxy.isSupport(new Object[]{title, data}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, data}, null, changeQuickRedirect, true, "");
            return;
        }
        // Passing null values makes reportFloats send the single value 1.0 for this title.
        reportFloats(title, null, data);
    }

    // 上报具备多批次的具体数据
    public static void reportFloats(String title, List<Float> values, Map<String, Object> data) {
        if (PatchProxy.isSupport(new Object[]{title, values, data}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, values, data}, null, changeQuickRedirect, true, "");
            return;
        }
        // A blank title drops the report before any parameters are built.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (values == null) {
            values = Collections.singletonList(1F);
        }
        Map<String, Object> map = mergeDefaults(data);
        // Without an Application nothing is sent, and the merged map is discarded.
        Application context = NeoHybridSdk.getApplication();
        if (context != null) {
            o report = new o(26, context);
            // The title and values are added before the parameters, and report.a() is called only
            // after every parameter has been added.
            report.a(title, values);
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    // Each value passes through String.valueOf, so a null value becomes "null" and
                    // the number 3 becomes "3"; entries with blank keys are skipped.
                    report.a(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            report.a();
        }
    }

    public static void logMessage(String tag, String message) {
        if (PatchProxy.isSupport(new Object[]{tag, message}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, message}, null, changeQuickRedirect, true, "");
            return;
        }
        com.dianping.codelog.b.b(ReportUtils.class, tag, message);
    }

    /**
     * Collects report parameters; put returns the same builder, so calls can be chained.
     */
    public static class ParamBuilder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private HashMap<String, Object> params;

        public ParamBuilder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            } else {
                params = new HashMap<>();
            }
        }

        public ParamBuilder put(String key, Object obj) {
            if (PatchProxy.isSupport(new Object[]{key, obj}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                return (ParamBuilder) PatchProxy.accessDispatch(new Object[]{key, obj}, this, changeQuickRedirect, false, "");
            }
            // Blank keys and null values are dropped silently, and a repeated key replaces the
            // earlier value.
            if (!TextUtils.isEmpty(key) && obj != null) {
                params.put(key, obj);
            }
            return this;
        }

        /**
         * Returns the builder's own map, so a later put is visible to anyone already holding it.
         */
        public HashMap<String, Object> getParams() {
            return params;
        }
    }
}
