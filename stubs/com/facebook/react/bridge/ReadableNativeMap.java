// Stands in for React Native's ReadableNativeMap, the bridge's map, whose values live in React
// Native's native library (reactnativejni). That library can't load on this host: here the map hands
// its values on to React Native's JavaOnlyMap (numbers as Double, nested maps and arrays as their
// JavaOnlyMap and JavaOnlyArray) and gives nested ones back as the bridge's own.
package com.facebook.react.bridge;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * A map of the bridge, read by key.
 */
public class ReadableNativeMap extends NativeMap implements ReadableMap {

    final JavaOnlyMap mLocalMap;

    ReadableNativeMap(JavaOnlyMap map) {
        mLocalMap = map;
    }

    private JavaOnlyMap withKey(String name) {
        if (!hasKey(name)) {
            throw new NoSuchKeyException(name);
        }
        return mLocalMap;
    }

    @Override
    public boolean hasKey(String name) {
        return mLocalMap.hasKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return withKey(name).isNull(name);
    }

    @Override
    public boolean getBoolean(String name) {
        return withKey(name).getBoolean(name);
    }

    @Override
    public double getDouble(String name) {
        return withKey(name).getDouble(name);
    }

    @Override
    public int getInt(String name) {
        return withKey(name).getInt(name);
    }

    @Override
    public String getString(String name) {
        return withKey(name).getString(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        JavaOnlyArray array = withKey(name).getArray(name);
        return array == null ? null : new ReadableNativeArray(array);
    }

    @Override
    public ReadableNativeMap getMap(String name) {
        JavaOnlyMap map = (JavaOnlyMap) withKey(name).getMap(name);
        return map == null ? null : new ReadableNativeMap(map);
    }

    @Override
    public ReadableType getType(String name) {
        return withKey(name).getType(name);
    }

    @Override
    public Dynamic getDynamic(String name) {
        return DynamicFromMap.create(this, name);
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        return mLocalMap.keySetIterator();
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> hashMap = mLocalMap.toHashMap();
        hashMap.replaceAll((key, value) -> toJava(value));
        return hashMap;
    }

    static Object toJava(Object value) {
        if (value instanceof JavaOnlyMap) {
            return new ReadableNativeMap((JavaOnlyMap) value).toHashMap();
        } else if (value instanceof JavaOnlyArray) {
            return new ReadableNativeArray((JavaOnlyArray) value).toArrayList();
        }
        return value;
    }

    @Override
    public String toString() {
        return new JSONObject(toHashMap()).toString();
    }
}
