// Stands in for React Native's WritableNativeMap, the bridge's map that Java code fills, whose
// values live in React Native's native library (reactnativejni). That library can't load on this
// host: here the map keeps what is put in it in Java (see ReadableNativeMap).
package com.facebook.react.bridge;

import com.facebook.infer.annotation.Assertions;

/**
 * A map of the bridge that Java code fills; only the bridge's own maps and arrays go into it.
 */
public class WritableNativeMap extends ReadableNativeMap implements WritableMap {

    public WritableNativeMap() {
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mLocalMap.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        mLocalMap.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mLocalMap.put(key, (double) value);
    }

    @Override
    public void putString(String key, String value) {
        mLocalMap.put(key, value);
    }

    @Override
    public void putNull(String key) {
        mLocalMap.put(key, null);
    }

    @Override
    public void putMap(String key, WritableMap value) {
        Assertions.assertCondition(value == null || value instanceof WritableNativeMap, "Illegal type provided");
        mLocalMap.put(key, value);
    }

    @Override
    public void putArray(String key, WritableArray value) {
        Assertions.assertCondition(value == null || value instanceof WritableNativeArray, "Illegal type provided");
        mLocalMap.put(key, value);
    }

    @Override
    public void merge(ReadableMap source) {
        Assertions.assertCondition(source instanceof ReadableNativeMap, "Illegal type provided");
        mLocalMap.putAll(((ReadableNativeMap) source).mLocalMap);
    }
}
