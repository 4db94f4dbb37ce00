// Stands in for React Native's NativeMap, the base of the bridge's maps, whose values live in React
// Native's native library (reactnativejni). That library can't load on this host, so the maps hand
// their values on to React Native's JavaOnlyMap (ReadableNativeMap, WritableNativeMap).
package com.facebook.react.bridge;

/**
 * The base of the bridge's maps.
 */
public abstract class NativeMap {
}
