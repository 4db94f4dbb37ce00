package com.meituan.android.mrn.debug.websocket.model;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * One message the debugger gets over its websocket, as JSON.
 */
public class DebugMessage {
    public String bundleName;
    public Body body;

    public static class Body {
        public String bundleName;
        public String bundleVersion;
        public Map<String, String> clientInfo;
        public Map<String, String> appInfo;
        public List<Object> messages;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
