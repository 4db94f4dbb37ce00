package com.meituan.android.paybase.utils;

import android.content.Context;

import java.util.UUID;

/**
 * Values the pay requests carry.
 */
public final class PayUtils {
    private static String sessionId;

    private PayUtils() {
    }

    /** One id for this run of the app, sent with pay setting requests. */
    public static synchronized String getSessionId(Context context) {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    // The host's pay flag, sent along to the wallet home; off unless the host turns it on.
    private static volatile boolean flagOn;

    public static boolean isFlagOn() {
        return flagOn;
    }

    public static void setFlagOn(boolean on) {
        flagOn = on;
    }

    /** The client's app name and version, sent with the no-password pay request. */
    public static String getClientInfo(Context context) {
        return com.meituan.android.paycommon.lib.config.PayConfig.getInstance().getAppParam();
    }

    /** The device a fingerprint pay request comes from (maker, model, OS version), as a JSON object. */
    public static String getDeviceInfo(Context context) {
        java.util.HashMap<String, String> device = new java.util.HashMap<>();
        device.put("manufacturer", android.os.Build.MANUFACTURER);
        device.put("model", android.os.Build.MODEL);
        device.put("os_version", android.os.Build.VERSION.RELEASE);
        return new com.google.gson.Gson().toJson(device);
    }

    /** The client parameter of the no-password pay list request: the client's app, as getClientInfo gives it. */
    public static String getClientParam(Context context) {
        return getClientInfo(context);
    }
}
