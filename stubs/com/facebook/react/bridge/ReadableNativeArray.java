// Stands in for React Native's ReadableNativeArray, the bridge's array, whose values live in React
// Native's native library (reactnativejni). That library can't load on this host: here the array
// holds its values in Java, numbers as Double, nested maps and arrays as the bridge's own.
package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * An array of the bridge, read by index.
 */
public class ReadableNativeArray extends NativeArray implements ReadableArray {

    final ArrayList<Object> mLocalArray = new ArrayList<>();

    @Override
    public int size() {
        return mLocalArray.size();
    }

    @Override
    public boolean isNull(int index) {
        return mLocalArray.get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) mLocalArray.get(index);
    }

    @Override
    public double getDouble(int index) {
        return (Double) mLocalArray.get(index);
    }

    @Override
    public int getInt(int index) {
        return ((Double) mLocalArray.get(index)).intValue();
    }

    @Override
    public String getString(int index) {
        return (String) mLocalArray.get(index);
    }

    @Override
    public ReadableNativeArray getArray(int index) {
        return (ReadableNativeArray) mLocalArray.get(index);
    }

    @Override
    public ReadableNativeMap getMap(int index) {
        return (ReadableNativeMap) mLocalArray.get(index);
    }

    @Override
    public ReadableType getType(int index) {
        return ReadableNativeMap.typeOf(mLocalArray.get(index));
    }

    @Override
    public Dynamic getDynamic(int index) {
        return DynamicFromArray.create(this, index);
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> arrayList = new ArrayList<>();
        for (Object value : mLocalArray) {
            arrayList.add(ReadableNativeMap.toJava(value));
        }
        return arrayList;
    }

    @Override
    public String toString() {
        return new org.json.JSONArray(toArrayList()).toString();
    }
}
