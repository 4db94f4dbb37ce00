/*
 * Sends page views, module views and module clicks through one shared statistics Channel, and
 * stamps each params map with the current TraceManager path under the key traceids. Module views
 * are first checked by TraceDeduplicator with the page name, trace id, module name and params, so
 * a repeated view is dropped before anything is added or written. Clicks and page views are not
 * filtered. setChannel must be called before any report or getChannelName, because each of them
 * uses the channel directly.
 */
package com.meituan.retail.app.android.report.trace;

import android.support.annotation.NonNull;

import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class TraceReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only through setChannel, and null until then.
     */
    private Channel channel;

    public static class ReporterHolder {
        private static TraceReporter instance = new TraceReporter();

        public static TraceReporter getInstance() {
            return instance;
        }
    }

    public static TraceReporter getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fa901f947f55c01fa821c91c39786204", 4611686018427387904L)) {
            return (TraceReporter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fa901f947f55c01fa821c91c39786204");
        }
        return ReporterHolder.getInstance();
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public String getChannelName() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7917ea61756c2a626ca99a7dd2efee07", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7917ea61756c2a626ca99a7dd2efee07");
        }
        // Example: data_sdk_retail becomes retail, and a name without that prefix comes back
        // unchanged; replaceFirst removes the leading copy because startsWith has already matched
        // at index 0.
        final String channelName = this.channel.getChannelName();
        if (channelName.startsWith("data_sdk_")) {
            return channelName.replaceFirst("data_sdk_", "");
        }
        return channelName;
    }

    /**
     * 上报页面，将追踪路径放入params里
     */
    public void reportPageView(@NonNull String pageName, @NonNull String pageValue, Map<String, Object> params) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pageName, pageValue, params}, this, changeQuickRedirect, false, "8cc1c98219215af0ebcd8089cb2315ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pageName, pageValue, params}, this, changeQuickRedirect, false, "8cc1c98219215af0ebcd8089cb2315ed");
            return;
        }
        // The path is added before the write so that the channel receives it among the params.
        addTraceIds(params);
        this.channel.writePageView(pageName, pageValue, params);
    }

    /**
     * 添加追踪路径id
     */
    public void addTraceIds(Map<String, Object> params) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "78a0fe7409045cb9e1bbdcdfe28a8458", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "78a0fe7409045cb9e1bbdcdfe28a8458");
            return;
        }
        // The path is written into the caller's map, which must be mutable; with params null it
        // goes into a new local map that the channel never receives.
        Map<String, Object> temp_params = params == null ? new HashMap<String, Object>() : params;
        final String tracePath = TraceManager.getInstance().getTracePath();
        temp_params.put("traceids", tracePath);
    }

    /**
     * 上报页面布局埋点，会过滤掉重复的view埋点
     */
    public void reportModelView(@NonNull String pageName, String modelName, Map<String, Object> params, String traceId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pageName, modelName, params, traceId}, this, changeQuickRedirect, false, "493ccc958c363b2dc41b843e2a59ac6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pageName, modelName, params, traceId}, this, changeQuickRedirect, false, "493ccc958c363b2dc41b843e2a59ac6f");
            return;
        }
        // Deduplication runs before the path is added, so a fresh map is hashed without traceids;
        // a map object reused from an earlier call carries that call's traceids into the hash.
        if (TraceDeduplicator.getInstance().isDuplicate(pageName, traceId, modelName, params)) {
            return;
        }
        addTraceIds(params);
        this.channel.writeModelView(pageName, modelName, params, traceId);
    }

    /**
     * 上报模块点击埋点
     */
    public void reportModelClick(@NonNull String pageName, String modelName, Map<String, Object> params, String traceId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pageName, modelName, params, traceId}, this, changeQuickRedirect, false, "3941b51e20f72e522497b54157f3a475", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pageName, modelName, params, traceId}, this, changeQuickRedirect, false, "3941b51e20f72e522497b54157f3a475");
            return;
        }
        // Clicks skip deduplication, so each click is written.
        addTraceIds(params);
        this.channel.writeModelClick(pageName, modelName, params, traceId);
    }
}
