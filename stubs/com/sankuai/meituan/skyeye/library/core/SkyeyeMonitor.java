// Stands in for the maker's Skyeye business monitoring library's static report calls: each report is kept
// in SkyeyeReporter's list (a reporting service the app can't reach here).
package com.sankuai.meituan.skyeye.library.core;

import java.util.Map;

public final class SkyeyeMonitor {

    private SkyeyeMonitor() {
    }

    public static void reportSuccess(String business, String module, String event, Map<String, Object> extra) {
        SkyeyeReporter.reportSuccess(business, module, event, extra);
    }

    public static void reportFailure(String business, String module, String event, String message, Map<String, Object> extra) {
        SkyeyeReporter.reportFailed(business, module, event, message, extra);
    }
}
