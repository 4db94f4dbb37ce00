package com.meituan.android.mrn.utils;

import com.facebook.react.bridge.WritableMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON text to a React Native bridge map, in two steps.
 */
public final class MapUtils {

    private MapUtils() {
    }

    public static JSONObject toJsonObject(String json) throws JSONException {
        return g.a(json);
    }

    public static WritableMap toWritableMap(JSONObject json) throws JSONException {
        return g.a(json);
    }
}
