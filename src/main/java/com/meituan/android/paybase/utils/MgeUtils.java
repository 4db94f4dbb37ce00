/*
 * Builds a statistics event from up to four positional strings and writes it to the pay channel.
 * Any failure is logged through AnalyseUtils instead of being thrown.
 */
package com.meituan.android.paybase.utils;

import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;

import java.util.HashMap;

public final class MgeUtils {

    @Deprecated
    @MTPaySuppressFBWarnings("SF_SWITCH_NO_DEFAULT")
    public static void reportEvent(String... params) {
        if (params == null || params.length == 0) {
            return;
        }
        String channel = "pay";
        EventInfo eventInfo = new EventInfo();
        eventInfo.nm = EventName.MGE;
        eventInfo.val_bid = "";
        HashMap<String, Object> lab = new HashMap<String, Object>();
        // Cases fall through. Length 4 fills val, then the third param, the action and the cid;
        // length 2 sets only the action and the cid. Longer arrays match no case and send an event
        // with an empty label map.
        switch (params.length) {
            case 4:
                lab.put("val", params[3]);
            case 3:
                lab.put("", params[2]);
            case 2:
                eventInfo.val_act = params[1];
            case 1:
                eventInfo.val_cid = params[0];
        }
        eventInfo.val_lab = lab;
        sendEvent(eventInfo, channel);
    }

    @MTPaySuppressFBWarnings("DE_MIGHT_IGNORE")
    private static void sendEvent(EventInfo eventInfo, String channelName) {
        // Any exception from the statistics channel is swallowed and logged, so reporting never
        // breaks the caller.
        try {
            (TextUtils.isEmpty(channelName) ? Statistics.getChannel("pay") : Statistics.getChannel(channelName)).writeEvent(eventInfo);
        } catch (Exception e) {
            AnalyseUtils.logEvent("", new AnalyseUtils.InfoBuilder().add("scene", "MgeUtils_report").add("message", e.getMessage()).build());
        }
    }
}
