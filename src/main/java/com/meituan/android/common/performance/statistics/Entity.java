package com.meituan.android.common.performance.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One measurement a collector puts into its cache: a kind, the time it was taken and its values.
 */
public class Entity {
    private final JSONObject json = new JSONObject();

    public Entity(String type) {
        put("type", type);
        put("ts", System.currentTimeMillis());
    }

    public Entity put(String name, Object value) {
        try {
            json.put(name, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            // Only non-finite numbers are refused: the value is left out.
        }
        return this;
    }

    public JSONObject toJson() {
        return json;
    }
}
