// Stand-in for the Picasso JS engine's JSONBuilder (com.dianping.jscore.model): builds a JSONObject
// by chained puts; a null value is stored as JSON null.
package com.dianping.jscore.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONBuilder {
    private final JSONObject json;

    public JSONBuilder() {
        this(new JSONObject());
    }

    /** Goes on building the given object. */
    public JSONBuilder(JSONObject json) {
        this.json = json;
    }

    public JSONBuilder put(String key, Object value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public JSONObject toJSONObject() {
        return json;
    }
}
