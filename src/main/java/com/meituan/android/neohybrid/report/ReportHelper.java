/*
 * Sends analytics events to the "pay" statistics channel, each carrying a common parameter set
 * that getCommonReportParams builds from default parameters plus selected global tunnel values.
 * Business and model-view events merge the common values into the caller's map, while page-view
 * and page-disappear events merge caller values into the common map and nest the result under
 * "custom". reportException and reportModelViewDefault shape their arguments and delegate to
 * reportBizPay and reportModelView. ReportParamsBuilder offers a chained way to assemble a
 * caller's map.
 */
package com.meituan.android.neohybrid.report;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.neohybrid.hybrid.tunnel.GlobalTunnelHolder;
import com.meituan.android.neohybrid.util.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class ReportHelper {

    public static ChangeQuickRedirect patchRedirect;

    public static Map<String, Object> getCommonReportParams() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "", 4611686018427387904L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true,
                                 "");
        }

        // Starts from ReportParams.defaultParams() and lays selected global tunnel values over it;
        // only String values are copied, so a global entry of any other type is skipped.
        Map<String, Object> params = ReportParams.defaultParams();
        Map<String, Object> globalParams = GlobalTunnelHolder.getInstance().getAllGlobalParams();

        Object rootedObj = globalParams.get("device_rooted");
        if (rootedObj instanceof String) {
            params.put("device_rooted", (String) rootedObj);
        }

        // The pay SDK version is reported under a different key, technology_log_version.
        Object payVersion = globalParams.get("app_pay_sdk_version");
        if (payVersion instanceof String) {
            params.put("technology_log_version", (String) payVersion);
        }

        // priority and neo_sdk_version are written for every report and overwrite any same-named
        // default value.
        params.put("priority", "normal");
        params.put("neo_sdk_version", "0.0.8");
        ReportParams.addParam(params, "unique_id");
        ReportParams.addParam(params, "hybrid_current_scheme");
        ReportParams.addParam(params, "tradeno");
        return params;
    }

    public static class ReportParamsBuilder {
        public static ChangeQuickRedirect patchRedirect;
        private HashMap<String, Object> params;

        public ReportParamsBuilder() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                return;
            }

            params = new HashMap<>();
        }

        public ReportParamsBuilder addParam(final String key, final Object value) {
            if (PatchProxy.isSupport(new Object[]{key, value}, this, patchRedirect, false, "", 4611686018427387904L)) {
                return (ReportParamsBuilder) PatchProxy.accessDispatch(new Object[]{key, value}, this,
                                 patchRedirect, false, "");
            }

            // Same rule as ReportBuilder.addParam: null or empty keys and null values are ignored,
            // and a repeated key replaces the earlier value.
            if (!TextUtils.isEmpty(key) && value != null) {
                params.put(key, value);
            }
            return this;
        }

        public HashMap<String, Object> getParams() {
            return params;
        }
    }

    public static void reportBizPay(final String eventName, final Map<String, Object> params) {
        if (PatchProxy.isSupport(new Object[]{eventName, params}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{eventName, params}, null, patchRedirect, true, "");
            return;
        }

        // A non-null caller map is filled in place, so it holds the common parameters after the
        // call, and common values overwrite caller entries with the same key.
        Map<String, Object> reportParams = params;
        if (reportParams == null) {
            reportParams = new HashMap<>();
        }
        reportParams.putAll(ReportHelper.getCommonReportParams());
        ReportHelper.getChannel().writeBizPay(null, eventName, reportParams);
    }

    public static void reportModelView(final String name, final String type, final Map<String, Object> params,
                 final String value) {
        if (PatchProxy.isSupport(new Object[]{name, type, params, value}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name, type, params, value}, null, patchRedirect, true,
                             "");
            return;
        }

        Map<String, Object> reportParams = params;
        if (reportParams == null) {
            reportParams = new HashMap<>();
        }
        reportParams.putAll(ReportHelper.getCommonReportParams());
        // type is passed before name, the reverse of this method's own parameter order.
        ReportHelper.getChannel().writeModelView(type, name, reportParams, value);
    }

    public static void reportModelViewDefault(final String name, final Map<String, Object> params, final String value) {
        if (PatchProxy.isSupport(new Object[]{name, params, value}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name, params, value}, null, patchRedirect, true, "");
            return;
        }

        // Delegates with a null type, so the event is written without one.
        ReportHelper.reportModelView(name, null, params, value);
    }

    public static void reportException(final Throwable throwable, final String eventName, final Map<String, Object> params) {
        if (PatchProxy.isSupport(new Object[]{throwable, eventName, params}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable, eventName, params}, null, patchRedirect, true,
                             "");
            return;
        }

        // throwable must not be null, since its message is read unconditionally. The event name is
        // stored as scene and the map is sent through reportBizPay with an empty event name, so a
        // caller-supplied map is modified in place.
        Map<String, Object> reportParams = params;
        if (reportParams == null) {
            reportParams = new HashMap<>();
        }
        reportParams.put("scene", eventName);
        reportParams.put("message", throwable.getMessage());
        ReportHelper.reportBizPay("", reportParams);
    }

    private static Channel getChannel() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "", 4611686018427387904L)) {
            return (Channel) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "");
        }

        return Statistics.getChannel("pay");
    }

    public static void reportPageView(final String name, final String type, final Map<String, Object> params) {
        if (PatchProxy.isSupport(new Object[]{name, type, params}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name, type, params}, null, patchRedirect, true, "");
            return;
        }

        // Here caller values are laid over the common set, the reverse of reportBizPay, so a
        // caller key such as priority replaces the value normal.
        Map<String, Object> commonParams = getCommonReportParams();
        if (!CollectionUtils.isEmpty(params)) {
            commonParams.putAll(params);
        }
        // The outer map carries everything as its single custom entry.
        Map<String, Object> reportParams = new HashMap<>(1);
        if (!CollectionUtils.isEmpty(commonParams)) {
            // 参数统一放在 "custom" 字段下上报
            reportParams.put("custom", commonParams);
        }
        getChannel().writePageView(name, type, reportParams);
    }

    public static void reportPageDisappear(final String name, @NonNull final String type, final Map<String, Object> params) {
        if (PatchProxy.isSupport(new Object[]{name, type, params}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name, type, params}, null, patchRedirect, true, "");
            return;
        }

        // Builds its payload exactly as reportPageView does; only the channel call differs.
        Map<String, Object> commonParams = getCommonReportParams();
        if (!CollectionUtils.isEmpty(params)) {
            commonParams.putAll(params);
        }
        Map<String, Object> reportParams = new HashMap<>(1);
        if (!CollectionUtils.isEmpty(commonParams)) {
            reportParams.put("custom", commonParams);
        }
        getChannel().writePageDisappear(name, type, reportParams);
    }
}
