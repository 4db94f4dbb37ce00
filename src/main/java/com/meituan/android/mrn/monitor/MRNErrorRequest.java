/*
 * Plain data holder for an error report. The constructor fills each string field from its argument
 * in order, while the nested DynamicMetric carries numeric and version details and is left for
 * callers to set.
 */
package com.meituan.android.mrn.monitor;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class MRNErrorRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor does not set this, so it stays null until assigned.
     */
    public DynamicMetric dynamicMetric;
    public String project;
    public String pageUrl;
    public String resourceUrl;
    public String category;
    public String sec_category;
    public String level;
    public String region;
    public String network;
    public String container;
    public String os;
    public String unionId;
    public String timestamp;
    public String content;

    public static class DynamicMetric {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String MRNVersion;
        public int appId;
        public String appKey;
        public String appVersion;
        public String bundleVersion;
        public int colNum;
        public int rowNum;
    }

    /**
     * Parameters map in order to fields; note that page fills pageUrl and url fills resourceUrl.
     * No value is checked, so nulls are stored as given.
     */
    public MRNErrorRequest(String project2, String page, String url, String category2, String sec_category2, String level2, String region2, String network2, String container2, String os2, String unionId2, String timestamp2, String content2) {
        this.project = project2;
        this.pageUrl = page;
        this.resourceUrl = url;
        this.category = category2;
        this.sec_category = sec_category2;
        this.level = level2;
        this.region = region2;
        this.network = network2;
        this.container = container2;
        this.os = os2;
        this.unionId = unionId2;
        this.timestamp = timestamp2;
        this.content = content2;
    }
}
