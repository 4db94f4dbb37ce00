package com.meituan.retail.c.android.category.utils.statistics;

import com.meituan.retail.android.report.Analytics;

import java.util.HashMap;
import java.util.Map;

/** Reports a category banner's showing and its taps: the banner, its place, the store and its link. */
public class BannerTracker {

    public static void reportShow(String bid, long bannerId, int position, long poiId, String targetUrl) {
        Analytics.reportEvent(bid, values(bannerId, position, poiId, targetUrl));
    }

    public static void reportClick(String bid, long bannerId, int position, long poiId, String targetUrl) {
        Analytics.reportClick(bid, values(bannerId, position, poiId, targetUrl));
    }

    private static Map<String, Object> values(long bannerId, int position, long poiId, String targetUrl) {
        Map<String, Object> values = new HashMap<>();
        values.put("banner_id", bannerId);
        values.put("index", position);
        values.put("poi_id", poiId);
        values.put("url", targetUrl == null ? "" : targetUrl);
        return values;
    }
}
