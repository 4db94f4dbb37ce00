// Stand-in for the Picasso JS engine's value type (com.dianping.jscore): a value handed back to a
// script; here it holds the JSON it was made from.
package com.dianping.jscore;

import org.json.JSONObject;

public class Value {
    private final JSONObject json;

    public Value(JSONObject json) {
        this.json = json;
    }

    public JSONObject jsonObjectValue() {
        return json;
    }

    @Override
    public String toString() {
        return String.valueOf(json);
    }
}
