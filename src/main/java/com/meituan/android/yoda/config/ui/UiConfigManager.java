/*
 * Keeps the UI configuration the SDK reads, in static state: a DefaultUiConfig made once at class
 * load and at most one active UiSession. That session is built from a host's context and
 * UiBaseConfig. setup replaces the session, release ends it, and getConfig returns the session
 * while one is active and the default otherwise.
 */
package com.meituan.android.yoda.config.ui;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UiConfigManager {
    /* patch code start */
    public static ChangeQuickRedirect changeQuickRedirect;
    /* patch code end */
    private static UiConfig defaultConfig;
    private static UiSession activeSession;

    static {
        // Made once; release never replaces it, so its cached colours last as long as the class
        // stays loaded.
        defaultConfig = new UiConfig.DefaultUiConfig();
        activeSession = null;
    }

    /**
     * 获取当前最新配置
     *
     * @return UI配置实现
     */
    public static UiConfig getConfig() {
        return activeSession != null ? activeSession : defaultConfig;
    }

    /**
     * 自定义配置UI
     *
     * @param context Context
     * @param config  自定义配置项
     */
    public static void setup(@NonNull Context context, UiBaseConfig config) {
        /* patch code start */
        Object[] objArr = { context, config };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Robust patch hook: a supporting redirect replaces the whole call, and then no session is
        // released or created here.
        if (PatchProxy.isSupport(objArr, null, redirect, true, "6a79cf82e28eb7c57cc80aa57875dba3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, redirect, true, "6a79cf82e28eb7c57cc80aa57875dba3");
        } else {
            /* patch code end */
            release();
            // The previous session is destroyed first, so a repeated setup does not leave an
            // earlier session alive with its context.
            activeSession = new UiSession(context, config);
        }
    }

    /**
     * 恢复默认配置
     */
    public static void release() {
        /* patch code start */
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "8625781ec701225e5b27f25823af579b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, redirect, true, "8625781ec701225e5b27f25823af579b");
        } else {
            /* patch code end */
            if (activeSession != null) {
                activeSession.destroy();
                activeSession = null;
            }
        }
    }
}
