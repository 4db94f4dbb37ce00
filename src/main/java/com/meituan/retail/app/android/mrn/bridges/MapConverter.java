/*
 * Flattens a React Native ReadableMap into a plain HashMap with the same keys, one level deep, so
 * bridge arguments can be read from ordinary Java code.
 */
package com.meituan.retail.app.android.mrn.bridges;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.google.gson.Gson;
import com.meituan.android.mrn.monitor.MrnMonitor;

import java.util.HashMap;
import java.util.Map;

public class MapConverter {
    private static String logTag = "MapConverter";

    // Nested arrays and maps are stored as JSON strings, null values as empty strings.
    public static Map<String, Object> toMap(ReadableMap readableMap) {
        Map<String, Object> map = new HashMap<>();

        // A null input yields an empty map, never null, so callers can iterate the result without
        // a check.
        if (null != readableMap) {
            // One Gson instance serves every nested value in this call.
            Gson gson = new Gson();
            ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                switch (readableMap.getType(key)) {
                    case Array:
                        ReadableArray array = readableMap.getArray(key);
                        try {
                            // If Gson throws, the message is logged and this key is left out of
                            // the result; the rest of the conversion goes on.
                            map.put(key, gson.toJson(array));
                        } catch (Exception e) {
                            MrnMonitor.logError(logTag, e.getMessage());
                        }
                        break;
                    case Boolean:
                        map.put(key, readableMap.getBoolean(key));
                        break;
                    case Null:
                        map.put(key, "");
                        break;
                    case Number:
                        // Every number is read as a double, so an integer 3 sent from JavaScript
                        // arrives as 3.0 and callers must narrow it themselves.
                        map.put(key, readableMap.getDouble(key));
                        break;
                    case String:
                        map.put(key, readableMap.getString(key));
                        break;
                    case Map:
                        ReadableMap rm = readableMap.getMap(key);
                        try {
                            map.put(key, gson.toJson(rm));
                        } catch (Exception e) {
                            MrnMonitor.logError(logTag, e.getMessage());
                        }
                        break;
                    // Any type not handled above is skipped, so its key is absent from the
                    // returned map.
                    default:
                        break;
                }
            }
        }
        return map;
    }
}
