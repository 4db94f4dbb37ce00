/*
 * Keeps one process-wide Context in a volatile static field, which the provider classes read when
 * building their singletons.
 */
package com.meituan.android.singleton;

import android.content.Context;

public class ContextHolder {
    private static volatile Context context;
    public static void setContext(Context context) {
        ContextHolder.context = context;
    }
    public static Context getContext() {
        return context;
    }
}
