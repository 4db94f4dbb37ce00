package com.meituan.passport;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meituan.android.singleton.ContextHolder;

/**
 * The passport's view of the app: whether it is a debuggable build.
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static boolean isDebug() {
        Context context = ContextHolder.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
