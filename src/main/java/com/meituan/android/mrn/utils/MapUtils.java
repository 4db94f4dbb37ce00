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
        return JsonWritableUtils.a(json);
    }

    public static WritableMap toWritableMap(JSONObject json) throws JSONException {
        return JsonWritableUtils.a(json);
    }

    /** A bridge map as plain Java values (maps, lists, strings, doubles, booleans). */
    public static Map<String, Object> toMap(ReadableMap map) {
        Map<String, Object> result = map == null ? new HashMap<String, Object>() : map.toHashMap();
        for (Map.Entry<String, Object> entry : result.entrySet()) {
            entry.setValue(plain(entry.getValue()));
        }
        return result;
    }

    /** Nested bridge maps and arrays as plain maps and lists, as the native bridge hands them. */
    private static Object plain(Object value) {
        return value instanceof ReadableMap ? toMap((ReadableMap) value)
                : value instanceof ReadableArray ? toList((ReadableArray) value) : value;
    }

    public static Map<String, Object> fromReadableMap(ReadableMap map) {
        return toMap(map);
    }

    public static List<Object> toList(ReadableArray array) {
        List<Object> result = array == null ? new ArrayList<Object>() : array.toArrayList();
        for (int i = 0; i < result.size(); i++) {
            result.set(i, plain(result.get(i)));
        }
        return result;
    }

    /** An object as JSON text. */
    public static String toJson(Object value) {
        return new com.google.gson.Gson().toJson(value);
    }

    /** JSON text as an object of {@code type}; null for text that isn't one. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return new com.google.gson.Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A launch bundle's values as JSON (nested bundles as objects). */
    public static JSONObject toJson(android.os.Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                try {
                    json.put(key, value instanceof android.os.Bundle ? toJson((android.os.Bundle) value) : JSONObject.wrap(value));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }
}
