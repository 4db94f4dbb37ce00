package com.dianping.base.push.pushservice.log;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the push service's log of a day. The log server is a service that can't be had here:
 * the requests are kept.
 */
public final class LogUploader {

    private static final List<String> REQUESTS = new ArrayList<>();

    private LogUploader() {
    }

    public static synchronized void upload(String logDate, String userId, String networkType) {
        REQUESTS.add(logDate + " " + networkType);
    }

    public static synchronized List<String> getRequests() {
        return new ArrayList<>(REQUESTS);
    }
}
