package com.meituan.retail.store.android.mine.utils;

/** Whether the developer tools are in this build (the dev tool class the app looks for is there). */
public class DevModeChecker {
    public static boolean isDevMode() {
        try {
            Class.forName("com.meituan.dev.utils.OneKeyUtil");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
