package com.meituan.android.common.statistics.utils;

import org.json.JSONObject;

import java.util.Map;

/**
 * JSON helpers for statistics events.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static JSONObject mapToJSONObject(Map<String, Object> map) {
        JSONObject obj = new JSONObject();
        if (map == null) {
            return obj;
        }
        for (Map.Entry<String, Object> e : map.entrySet()) {
            try {
                obj.put(e.getKey(), JSONObject.wrap(e.getValue()));
            } catch (Exception ignored) {
                // a key the JSON library refuses (null) is left out
            }
        }
        return obj;
    }

    public static String mapToJSONString(Map<String, Object> map) {
        return mapToJSONObject(map).toString();
    }
}
