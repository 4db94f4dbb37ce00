package com.meituan.passport.utils;

import com.meituan.android.common.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * Passport's view and click events, written to the statistics SDK's "passport" channel.
 */
public final class StatisticsReporter {

    private StatisticsReporter() {
    }

    public static void reportView(Object page, String bid, String cid, Map<String, Object> params) {
        Statistics.getChannel("passport").writeModelView(cid, bid, params == null ? new HashMap<String, Object>() : params, null);
    }

    public static void reportClick(Object page, String bid, String cid) {
        Statistics.getChannel("passport").writeModelClick(cid, bid, new HashMap<String, Object>(), null);
    }

    public static void reportClick(Object page, String bid, String cid, Map<String, Object> params) {
        logClick(page, bid, cid, params);
    }

    public static void logView(Object page, String bid, String cid) {
        reportView(page, bid, cid, null);
    }

    public static void logView(Object page, String bid, String cid, Map<String, Object> params) {
        reportView(page, bid, cid, params);
    }

    public static void logClick(Object page, String bid, String cid) {
        reportClick(page, bid, cid);
    }

    public static void logClick(Object page, String bid, String cid, Map<String, Object> params) {
        Statistics.getChannel("passport").writeModelClick(cid, bid, params == null ? new HashMap<String, Object>() : params, null);
    }

    /** A page's view (its cid) with the values. */
    public static void logPageView(Object page, String cid, Map<String, Object> params) {
        Statistics.getChannel("passport").writePageView(cid, null, params == null ? new HashMap<String, Object>() : params);
    }
}
