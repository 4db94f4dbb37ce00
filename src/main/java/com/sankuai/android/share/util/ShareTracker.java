package com.sankuai.android.share.util;

import android.content.Context;

import com.meituan.android.common.statistics.Statistics;

import java.util.Map;

/**
 * Sends the share module's events to statistics.
 */
public class ShareTracker {

    /** A click event of the share page cid with the values given. */
    public static void trackEvent(Context context, String bid, String cid, Map<String, Object> values) {
        if (!Statistics.isInitialized()) {
            return;
        }
        Statistics.getChannel().writeModelClick(cid, bid, values, null);
    }
}
