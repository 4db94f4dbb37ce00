package com.dianping.gcmrnmodule.utils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The script's colors (processed ARGB numbers) as the "#AARRGGBB" strings the module info carries;
 * a gradient map keeps its keys, with each color in it converted.
 */
public final class ColorConverter {
    private ColorConverter() {
    }

    public static String convertColor(int color) {
        return String.format("#%08X", color);
    }

    public static String convert(int color) {
        return convertColor(color);
    }

    public static Map<String, Object> convert(ReadableMap colorMap) {
        return convertGradient(colorMap);
    }

    public static Map<String, Object> convertGradient(ReadableMap gradient) {
        if (gradient == null) {
            return null;
        }
        Map<String, Object> result = new HashMap<>();
        ReadableMapKeySetIterator keys = gradient.keySetIterator();
        while (keys.hasNextKey()) {
            String key = keys.nextKey();
            ReadableType type = gradient.getType(key);
            if (type == ReadableType.Number) {
                result.put(key, key.toLowerCase().contains("color") ? convertColor(gradient.getInt(key)) : gradient.getDouble(key));
            } else if (type == ReadableType.Array) {
                ReadableArray array = gradient.getArray(key);
                List<Object> colors = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    colors.add(array.getType(i) == ReadableType.Number ? convertColor(array.getInt(i)) : array.getString(i));
                }
                result.put(key, colors);
            } else if (type == ReadableType.String) {
                result.put(key, gradient.getString(key));
            } else if (type == ReadableType.Map) {
                result.put(key, convertGradient(gradient.getMap(key)));
            } else if (type == ReadableType.Boolean) {
                result.put(key, gradient.getBoolean(key));
            }
        }
        return result;
    }
}
