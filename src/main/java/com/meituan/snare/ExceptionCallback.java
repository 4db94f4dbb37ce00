package com.meituan.snare;

/**
 * Told of each crash the monitor saves: its stack text, whether it came from native code and
 * whether it was caught in JNI.
 */
public interface ExceptionCallback {

    void onException(String message, boolean isNative, boolean isJNI);
}
