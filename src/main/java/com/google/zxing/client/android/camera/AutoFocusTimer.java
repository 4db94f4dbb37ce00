package com.google.zxing.client.android.camera;

/**
 * When the camera began focusing for the current scan round (0 until it does); the capture handler
 * resets it at each round and a decoded result carries it.
 */
public final class AutoFocusTimer {
    public static long startTime = 0;

    private AutoFocusTimer() {
    }
}
