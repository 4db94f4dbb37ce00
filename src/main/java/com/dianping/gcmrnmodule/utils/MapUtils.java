package com.dianping.gcmrnmodule.utils;

import com.facebook.react.bridge.ReadableMap;

/** Reads a value of the default's type from a script's map; the default when the map or key is missing. */
public final class MapUtils {
    private MapUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(ReadableMap map, String key, T defaultValue) {
        if (map == null || !map.hasKey(key) || map.isNull(key)) {
            return defaultValue;
        }
        Object value;
        if (defaultValue instanceof Integer) {
            value = map.getInt(key);
        } else if (defaultValue instanceof Boolean) {
            value = map.getBoolean(key);
        } else if (defaultValue instanceof Double) {
            value = map.getDouble(key);
        } else if (defaultValue instanceof Float) {
            value = (float) map.getDouble(key);
        } else if (defaultValue instanceof String) {
            value = map.getString(key);
        } else {
            value = map.toHashMap().get(key);
        }
        return (T) value;
    }
}
