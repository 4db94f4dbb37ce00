// Stands in for the bank discount pages' event logger (an analytics server client): events go to
// the in-memory AnalyticsTracker record.
package com.sankuai.conch.discount.common.analytics;

public final class Analytics {
    private Analytics() {
    }

    public static void log(String bid, String cid, String name, String action) {
        AnalyticsTracker.logEvent(bid, cid, name, action);
    }
}
