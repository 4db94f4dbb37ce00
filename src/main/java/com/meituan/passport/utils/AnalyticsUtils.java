package com.meituan.passport.utils;

import java.util.HashMap;

/**
 * The account pages' view and click events (page, bid, cid), through {@link StatisticsReporter}.
 */
public final class AnalyticsUtils {

    private AnalyticsUtils() {
    }

    public static void logPageView(Object page, String bid, String cid) {
        StatisticsReporter.reportView(page, bid, cid, new HashMap<String, Object>());
    }

    public static void logClick(Object page, String bid, String cid) {
        StatisticsReporter.reportClick(page, bid, cid);
    }

    public static void logEvent(Object page, String bid, String cid) {
        StatisticsReporter.reportClick(page, bid, cid);
    }

    public static void trackView(Object page, String bid, String cid) {
        logPageView(page, bid, cid);
    }

    public static void trackClick(Object page, String bid, String cid) {
        logClick(page, bid, cid);
    }
}
