package com.meituan.android.common.horn;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One config load: the type, the query sent with it, the callback told the result and, for a
 * push, the push's extras.
 */
public final class HornRequest {
    final Context context;
    final String type;
    final Map<String, Object> queryMap;
    final HornCallback callback;
    final Map<String, Object> pushLog;

    private HornRequest(Builder builder) {
        this.context = builder.context;
        this.type = builder.type;
        this.queryMap = builder.queryMap == null ? new HashMap<String, Object>() : new HashMap<>(builder.queryMap);
        this.callback = builder.callback;
        this.pushLog = builder.pushLog;
    }

    /** Where the load came from: normal, cache, push, sharkpush or poll. */
    String source() {
        Object source = queryMap.get("horn_source");
        return source == null ? "normal" : String.valueOf(source);
    }

    public static final class Builder {
        private final Context context;
        private String type;
        private Map<String, Object> queryMap;
        private HornCallback callback;
        private Map<String, Object> pushLog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder hornQueryMap(Map<String, Object> queryMap) {
            this.queryMap = queryMap;
            return this;
        }

        public Builder callback(HornCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder pushLog(Map<String, Object> pushLog) {
            this.pushLog = pushLog;
            return this;
        }

        public HornRequest build() {
            return new HornRequest(this);
        }
    }
}
