// Stands in for React Native's NativeArray, the base of the bridge's arrays, whose values live in
// React Native's native library (reactnativejni). That library can't load on this host, so the arrays
// hand their values on to React Native's JavaOnlyArray (ReadableNativeArray, WritableNativeArray).
package com.facebook.react.bridge;

/**
 * The base of the bridge's arrays.
 */
public abstract class NativeArray implements NativeArrayInterface {
}
