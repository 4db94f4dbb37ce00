package com.meituan.android.common.statistics.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * JSON helpers of the statistics SDK.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static JSONObject mapToJSONObject(Map<String, Object> map) throws JSONException {
        JSONObject object = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                object.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
            }
        }
        return object;
    }
}
