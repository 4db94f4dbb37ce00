// Stands in for React Native's WritableNativeMap, the bridge's map that Java code fills, whose
// values live in React Native's native library (reactnativejni). That library can't load on this
// host: here the map hands what is put in it on to React Native's JavaOnlyMap (see
// ReadableNativeMap).
package com.facebook.react.bridge;

import com.facebook.infer.annotation.Assertions;

/**
 * A map of the bridge that Java code fills; only the bridge's own maps and arrays go into it.
 */
public class WritableNativeMap extends ReadableNativeMap implements WritableMap {

    public WritableNativeMap() {
        super(new JavaOnlyMap());
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mLocalMap.putBoolean(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        mLocalMap.putDouble(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mLocalMap.putDouble(key, value);
    }

    @Override
    public void putString(String key, String value) {
        mLocalMap.putString(key, value);
    }

    @Override
    public void putNull(String key) {
        mLocalMap.putNull(key);
    }

    @Override
    public void putMap(String key, WritableMap value) {
        Assertions.assertCondition(value == null || value instanceof WritableNativeMap, "Illegal type provided");
        mLocalMap.putMap(key, value == null ? null : ((WritableNativeMap) value).mLocalMap);
    }

    @Override
    public void putArray(String key, WritableArray value) {
        Assertions.assertCondition(value == null || value instanceof WritableNativeArray, "Illegal type provided");
        mLocalMap.putArray(key, value == null ? null : ((WritableNativeArray) value).mLocalArray);
    }

    @Override
    public void merge(ReadableMap source) {
        Assertions.assertCondition(source instanceof ReadableNativeMap, "Illegal type provided");
        mLocalMap.merge(((ReadableNativeMap) source).mLocalMap);
    }
}
