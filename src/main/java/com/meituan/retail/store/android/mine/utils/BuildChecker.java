package com.meituan.retail.store.android.mine.utils;

import com.meituan.retail.c.android.AppDelegate;

/** Whether this is a debug build. */
public class BuildChecker {
    public static boolean isDebug() {
        return AppDelegate.isFeatureEnabled();
    }
}
