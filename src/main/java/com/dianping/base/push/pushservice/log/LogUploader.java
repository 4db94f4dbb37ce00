package com.dianping.base.push.pushservice.log;

/**
 * Uploads the log of a day that a push asked for: the app's local log (networklog) sends that
 * day's file to the log server.
 */
public final class LogUploader {

    private LogUploader() {
    }

    public static void upload(String logDate, String userId, String networkType) {
        com.dianping.networklog.Logan.a(new String[]{logDate}, userId);
    }
}
