package com.meituan.mmp.main;

import java.util.HashMap;
import java.util.Map;

/**
 * Host logger the mini-program runtime writes to; clicks are logged as one line with their ids
 * and values.
 */
public abstract class Logger {

    public abstract void log(String tag, String message, Map<String, Object> params);

    public abstract void log(String tag, String message, Map<String, Object> params, long time);

    /** Logs a click of element bid on page cid of mini program appId. */
    public void mgeClick(String appId, String cid, String bid, Map<String, Object> params) {
        Map<String, Object> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        all.put("appId", appId);
        all.put("cid", cid);
        log("mgeClick", bid, all);
    }

    /** Builds the values of one log line. */
    public static class ParamsBuilder {
        private final Map<String, Object> params = new HashMap<>();

        public ParamsBuilder put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Map<String, Object> build() {
            return params;
        }
    }
}
