// Stands in for React Native's ReactBridge, which loads React Native's native library
// (reactnativejni) before the bridge's native classes are used. That library can't load on this host:
// the bridge's maps and arrays hold their values in Java here (ReadableNativeMap, ReadableNativeArray).
package com.facebook.react.bridge;

/**
 * The bridge's native library load.
 */
public class ReactBridge {

    /**
     * Loads nothing: no native library is there for this host.
     */
    public static synchronized void staticInit() {
    }
}
