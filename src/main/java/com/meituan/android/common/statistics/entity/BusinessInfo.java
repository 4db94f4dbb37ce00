package com.meituan.android.common.statistics.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The business part (val_val) of an event: the caller's own key/value pairs.
 */
public class BusinessInfo {
    public Map<String, Object> custom;

    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        if (custom != null) {
            obj.put("custom", new JSONObject(custom));
        }
        return obj;
    }
}
