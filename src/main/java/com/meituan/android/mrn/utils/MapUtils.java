package com.meituan.android.mrn.utils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /** A bridge map as plain Java values (maps, lists, strings, doubles, booleans). */
    public static Map<String, Object> toMap(ReadableMap map) {
        return map == null ? new HashMap<String, Object>() : map.toHashMap();
    }

    public static Map<String, Object> fromReadableMap(ReadableMap map) {
        return toMap(map);
    }

    public static List<Object> toList(ReadableArray array) {
        return array == null ? new ArrayList<Object>() : array.toArrayList();
    }
}
