package com.meituan.android.common.statistics.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Business fields (val_val) attached to a statistics event.
 */
public class BusinessInfo {

    public Map<String, Object> custom = new HashMap<>();

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : custom.entrySet()) {
                object.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
            }
        } catch (JSONException e) {
            // keys are never null here
        }
        return object;
    }
}
