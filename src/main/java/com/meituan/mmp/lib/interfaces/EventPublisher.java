package com.meituan.mmp.lib.interfaces;

import org.json.JSONObject;

/** Sends an event of the native side to one page of the running mini program. */
public interface EventPublisher {

    void publishEvent(String event, String data, int pageId);

    void publishJsonEvent(String event, JSONObject data, int pageId);
}
