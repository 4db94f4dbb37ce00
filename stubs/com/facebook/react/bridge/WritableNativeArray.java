// Stands in for React Native's WritableNativeArray, the bridge's array that Java code fills, whose
// values live in React Native's native library (reactnativejni). That library can't load on this
// host: here the array hands what is pushed in it on to React Native's JavaOnlyArray (see
// ReadableNativeArray).
package com.facebook.react.bridge;

import com.facebook.infer.annotation.Assertions;

/**
 * An array of the bridge that Java code fills; only the bridge's own maps and arrays go into it.
 */
public class WritableNativeArray extends ReadableNativeArray implements WritableArray {

    public WritableNativeArray() {
        super(new JavaOnlyArray());
    }

    @Override
    public void pushNull() {
        mLocalArray.pushNull();
    }

    @Override
    public void pushBoolean(boolean value) {
        mLocalArray.pushBoolean(value);
    }

    @Override
    public void pushDouble(double value) {
        mLocalArray.pushDouble(value);
    }

    @Override
    public void pushInt(int value) {
        mLocalArray.pushDouble(value);
    }

    @Override
    public void pushString(String value) {
        mLocalArray.pushString(value);
    }

    @Override
    public void pushArray(WritableArray array) {
        Assertions.assertCondition(array == null || array instanceof WritableNativeArray, "Illegal type provided");
        mLocalArray.pushArray(array == null ? null : ((WritableNativeArray) array).mLocalArray);
    }

    @Override
    public void pushMap(WritableMap map) {
        Assertions.assertCondition(map == null || map instanceof WritableNativeMap, "Illegal type provided");
        mLocalArray.pushMap(map == null ? null : ((WritableNativeMap) map).mLocalMap);
    }
}
