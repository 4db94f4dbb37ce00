/*
 * Reports every flag as supported, and init does nothing, so isSupported works without any setup
 * call.
 */
package com.meituan.android.mrn.config;

public class FlagConfig {
    public static void init() {
    }

    public static boolean isSupported(String flag) {
        return true;
    }
}
