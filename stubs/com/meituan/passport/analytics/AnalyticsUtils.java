// Stands in for a part of the maker's passport (sign-in) SDK that the tree does not hold.
package com.meituan.passport.analytics;

import com.meituan.passport.utils.StatisticsReporter;

import java.util.Map;

/**
 * The login pages' events (page, bid, cid, values), through {@link StatisticsReporter}.
 */
public final class AnalyticsUtils {

    private AnalyticsUtils() {
    }

    public static void reportEvent(Object page, String bid, String cid, Map<String, Object> values) {
        StatisticsReporter.logClick(page, bid, cid, values);
    }

    public static void reportClick(Object page, String bid, String cid) {
        StatisticsReporter.reportClick(page, bid, cid);
    }
}
