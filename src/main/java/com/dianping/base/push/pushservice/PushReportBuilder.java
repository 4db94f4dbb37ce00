package com.dianping.base.push.pushservice;

import android.content.Context;

import org.json.JSONObject;

/**
 * Builds a push message's state report (see {@link PushMessageBuilder}).
 */
public final class PushReportBuilder {

    private PushReportBuilder() {
    }

    public static String buildReport(Context context, int stateCode, JSONObject message) {
        return PushMessageBuilder.build(context, stateCode, message);
    }
}
