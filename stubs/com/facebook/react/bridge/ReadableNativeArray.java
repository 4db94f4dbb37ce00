// Stands in for React Native's ReadableNativeArray, the bridge's array, whose values live in React
// Native's native library (reactnativejni). That library can't load on this host: here the array
// hands its values on to React Native's JavaOnlyArray (numbers as Double, nested maps and arrays as
// their JavaOnlyMap and JavaOnlyArray) and gives nested ones back as the bridge's own.
package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * An array of the bridge, read by index.
 */
public class ReadableNativeArray extends NativeArray implements ReadableArray {

    final JavaOnlyArray mLocalArray;

    ReadableNativeArray(JavaOnlyArray array) {
        mLocalArray = array;
    }

    @Override
    public int size() {
        return mLocalArray.size();
    }

    @Override
    public boolean isNull(int index) {
        return mLocalArray.isNull(index);
    }

    @Override
    public boolean getBoolean(int index) {
        return mLocalArray.getBoolean(index);
    }

    @Override
    public double getDouble(int index) {
        return mLocalArray.getDouble(index);
    }

    @Override
    public int getInt(int index) {
        return mLocalArray.getInt(index);
    }

    @Override
    public String getString(int index) {
        return mLocalArray.getString(index);
    }

    @Override
    public ReadableNativeArray getArray(int index) {
        JavaOnlyArray array = mLocalArray.getArray(index);
        return array == null ? null : new ReadableNativeArray(array);
    }

    @Override
    public ReadableNativeMap getMap(int index) {
        JavaOnlyMap map = mLocalArray.getMap(index);
        return map == null ? null : new ReadableNativeMap(map);
    }

    @Override
    public ReadableType getType(int index) {
        return mLocalArray.getType(index);
    }

    @Override
    public Dynamic getDynamic(int index) {
        return DynamicFromArray.create(this, index);
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> arrayList = mLocalArray.toArrayList();
        arrayList.replaceAll(ReadableNativeMap::toJava);
        return arrayList;
    }

    @Override
    public String toString() {
        return new org.json.JSONArray(toArrayList()).toString();
    }
}
