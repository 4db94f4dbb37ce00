// Stands in for React Native's ReadableNativeMap, the bridge's map, whose values live in React
// Native's native library (reactnativejni). That library can't load on this host: here the map holds
// its values in Java, numbers as Double, nested maps and arrays as the bridge's own.
package com.facebook.react.bridge;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A map of the bridge, read by key.
 */
public class ReadableNativeMap extends NativeMap implements ReadableMap {

    final LinkedHashMap<String, Object> mLocalMap = new LinkedHashMap<>();

    @Override
    public boolean hasKey(String name) {
        return mLocalMap.containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return getNullableValue(name) == null;
    }

    private Object getNullableValue(String name) {
        if (!hasKey(name)) {
            throw new NoSuchKeyException(name);
        }
        return mLocalMap.get(name);
    }

    private <T> T getNullableValue(String name, Class<T> type) {
        Object value = getNullableValue(name);
        if (value != null && !type.isInstance(value)) {
            throw new UnexpectedNativeTypeException("Value for " + name + " cannot be cast from "
                    + value.getClass().getSimpleName() + " to " + type.getSimpleName());
        }
        return type.cast(value);
    }

    private <T> T getValue(String name, Class<T> type) {
        T value = getNullableValue(name, type);
        if (value == null) {
            throw new NoSuchKeyException(name);
        }
        return value;
    }

    @Override
    public boolean getBoolean(String name) {
        return getValue(name, Boolean.class);
    }

    @Override
    public double getDouble(String name) {
        return getValue(name, Double.class);
    }

    @Override
    public int getInt(String name) {
        return getValue(name, Double.class).intValue();
    }

    @Override
    public String getString(String name) {
        return getNullableValue(name, String.class);
    }

    @Override
    public ReadableArray getArray(String name) {
        return getNullableValue(name, ReadableNativeArray.class);
    }

    @Override
    public ReadableNativeMap getMap(String name) {
        return getNullableValue(name, ReadableNativeMap.class);
    }

    @Override
    public ReadableType getType(String name) {
        return typeOf(getNullableValue(name));
    }

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Double) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        } else if (value instanceof ReadableNativeMap) {
            return ReadableType.Map;
        }
        return ReadableType.Array;
    }

    @Override
    public Dynamic getDynamic(String name) {
        return DynamicFromMap.create(this, name);
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = new ArrayList<>(mLocalMap.keySet()).iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        for (String key : mLocalMap.keySet()) {
            hashMap.put(key, toJava(mLocalMap.get(key)));
        }
        return hashMap;
    }

    static Object toJava(Object value) {
        if (value instanceof ReadableNativeMap) {
            return ((ReadableNativeMap) value).toHashMap();
        } else if (value instanceof ReadableNativeArray) {
            return ((ReadableNativeArray) value).toArrayList();
        }
        return value;
    }

    @Override
    public String toString() {
        return new JSONObject(toHashMap()).toString();
    }
}
