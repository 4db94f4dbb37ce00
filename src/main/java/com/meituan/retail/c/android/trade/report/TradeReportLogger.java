/*
 * Static helpers that each put one long value into a new map and hand it to Reporter2.
 * reportEventFirst and reportEventFourth send through reportWithConfig, while reportEventSecond,
 * Third, Fifth and Sixth send through reportDefault. The methods share no state, and each builds
 * its own map per call, so they can be called in any order or from any caller.
 */
package com.meituan.retail.c.android.trade.report;

import com.meituan.retail.android.report.Reporter2;

import java.util.HashMap;
import java.util.Map;

public final class TradeReportLogger {

    /**
     * Pairs with reportEventFourth, the other method that goes through reportWithConfig rather
     * than reportDefault.
     */
    public static void reportEventFirst(final long index) {
        final Map<String, Object> logConfig = new HashMap<>();
        logConfig.put("", index);
        Reporter2.reportWithConfig("", logConfig);
    }

    public static void reportEventThird(final long index) {
        final Map<String, Object> logConfig = new HashMap<>();
        logConfig.put("", index);
        Reporter2.reportDefault("", logConfig);
    }

    public static void reportEventSecond(final long index) {
        final Map<String, Object> logConfig = new HashMap<>();
        logConfig.put("", index);
        Reporter2.reportDefault("", logConfig);
    }

    public static void reportEventFourth(final long index) {
        final Map<String, Object> logConfig = new HashMap<>();
        logConfig.put("", index);
        Reporter2.reportWithConfig("", logConfig);
    }

    public static void reportEventFifth(final long index) {
        final Map<String, Object> logConfig = new HashMap<>();
        logConfig.put("", index);
        Reporter2.reportDefault("", logConfig);
    }

    public static void reportEventSixth(final long index) {
        final Map<String, Object> logConfig = new HashMap<>();
        logConfig.put("", index);
        Reporter2.reportDefault("", logConfig);
    }
}
