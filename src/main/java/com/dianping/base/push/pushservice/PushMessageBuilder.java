package com.dianping.base.push.pushservice;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the report of a push message's state (101 received, 102 duplicate, 103 expired, 201
 * clicked) that goes to the push server: the code, the message fields, this device's push token
 * and the app.
 */
public final class PushMessageBuilder {

    private PushMessageBuilder() {
    }

    public static String build(Context context, int stateCode, JSONObject message) {
        JSONObject report = new JSONObject();
        try {
            report.put("code", stateCode);
            report.put("msg", message);
            report.put("pushtoken", PushServiceController.getPushToken(context));
            report.put("appname", context.getPackageName());
            report.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            PushLog.error("PushMessageBuilder", e.toString());
        }
        return report.toString();
    }

    public static String buildMessage(Context context, int stateCode, JSONObject message) {
        return build(context, stateCode, message);
    }
}
