/*
 * Fixed switch answers: every class name is reported as enabled, never blocked and never ignored,
 * and init has no effect.
 */
package com.meituan.android.mrn.config;

public class SwitchConfig {
    public static void init() {
    }

    public static boolean isBlocked(String className) {
        return false;
    }

    public static boolean isEnabled(String className) {
        return true;
    }

    public static boolean isIgnored(String className) {
        return false;
    }
}
