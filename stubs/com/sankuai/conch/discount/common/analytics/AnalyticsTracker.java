// Stands in for the bank discount pages' analytics tracker (an analytics server client): events and
// page views are kept in memory, in order, and sent nowhere.
package com.sankuai.conch.discount.common.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AnalyticsTracker {
    private static final List<String> EVENTS = new ArrayList<>();

    private AnalyticsTracker() {
    }

    /** Records a user event: event id, page id, event name and action ("click", "view"). */
    public static synchronized void logEvent(String bid, String cid, String name, String action) {
        EVENTS.add(action + ":" + cid + ":" + bid);
    }

    /** Records a page view of the named page with its parameters. */
    public static synchronized void reportPageView(String pageName, Map<String, Object> params) {
        EVENTS.add("pv:" + pageName + (params == null || params.isEmpty() ? "" : ":" + params));
    }

    /** What has been recorded so far, oldest first. */
    public static synchronized List<String> events() {
        return Collections.unmodifiableList(new ArrayList<>(EVENTS));
    }
}
