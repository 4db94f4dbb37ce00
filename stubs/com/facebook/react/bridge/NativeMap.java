// Stands in for React Native's NativeMap, the base of the bridge's maps, whose values live in React
// Native's native library (reactnativejni). That library can't load on this host, so the maps hold
// their values in Java (ReadableNativeMap, WritableNativeMap).
package com.facebook.react.bridge;

/**
 * The base of the bridge's maps.
 */
public abstract class NativeMap {
}
