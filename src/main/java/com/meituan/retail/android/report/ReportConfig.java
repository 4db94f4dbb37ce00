/*
 * Holds one process-wide page key and cid. Reporter2's reportDefault, reportWithConfig and
 * reportWithDefaults read these values instead of taking them as parameters. Callers must call
 * setPageInfo first; until then both values are "". Each call overwrites the previous pair, and
 * nothing synchronizes the two writes.
 */
package com.meituan.retail.android.report;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 信息上报时公用的字段
 */
public class ReportConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String pageKey;
    private String cid;

    /**
     * The constructor is private, so the instance created in InstanceHolder is the only one.
     */
    private ReportConfig() {
        //set default value
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2b75461580fb1a61178ba967fa87858a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "2b75461580fb1a61178ba967fa87858a");
            return;
        }
        pageKey = "";
        cid = "";
    }

    public static ReportConfig getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8b0c8cb059abe86bc84118e5f01bc104", 4611686018427387904L)) {
            return (ReportConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8b0c8cb059abe86bc84118e5f01bc104");
        }
        // InstanceHolder is loaded on first use, and its class initialization runs once, so
        // INSTANCE is built once.
        return InstanceHolder.getInstance();
    }

    /**
     * @param pageKey page标识
     * @param cid     cid标识
     */
    public void setPageInfo(@NonNull String pageKey, @NonNull String cid) {
        // Null is not rejected here. A stored null is turned into "" by the getters below.
        this.pageKey = pageKey;
        this.cid = cid;
    }

    /**
     * @return pageKey，未设置时为空字符串
     */
    @NonNull
    public String getPageKey() {
        return pageKey == null ? "" : pageKey;
    }

    /**
     * @return cid，未设置时为空字符串
     */
    public String getCid() {
        // Like getPageKey, this maps null to "", so callers never get null back.
        return cid == null ? "" : cid;
    }

    public static class InstanceHolder {
        private static final ReportConfig INSTANCE = new ReportConfig();

        public static ReportConfig getInstance() {
            return INSTANCE;
        }
    }
}
