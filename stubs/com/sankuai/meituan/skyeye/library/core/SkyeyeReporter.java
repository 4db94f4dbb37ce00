// Stands in for the maker's Skyeye business monitoring library: keeps the reports in memory
// (a reporting service the app can't reach here).
package com.sankuai.meituan.skyeye.library.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Business outcome reports: success or failure of an event (business, module, sub-event), with
 * a failure's message and the extra values.
 */
public final class SkyeyeReporter {

    /** One report as it was made. */
    public static final class Report {
        public final String business;
        public final String module;
        public final String event;
        public final boolean success;
        public final String message;
        public final Map<String, Object> extra;

        Report(String business, String module, String event, boolean success, String message, Map<String, Object> extra) {
            this.business = business;
            this.module = module;
            this.event = event;
            this.success = success;
            this.message = message;
            this.extra = extra == null ? new HashMap<String, Object>() : new HashMap<>(extra);
        }
    }

    private static final List<Report> REPORTS = new ArrayList<>();

    private SkyeyeReporter() {
    }

    public static synchronized void reportSuccess(String business, String module, String event, Map<String, Object> extra) {
        REPORTS.add(new Report(business, module, event, true, null, extra));
    }

    public static synchronized void reportFailed(String business, String module, String event, String message, Map<String, Object> extra) {
        REPORTS.add(new Report(business, module, event, false, message, extra));
    }

    /** reportFailed by the name the share SDK calls */
    public static void reportFailure(String business, String module, String event, String message, Map<String, Object> extra) {
        reportFailed(business, module, event, message, extra);
    }

    /** The reports made so far. */
    public static synchronized List<Report> getReports() {
        return Collections.unmodifiableList(new ArrayList<>(REPORTS));
    }
}
