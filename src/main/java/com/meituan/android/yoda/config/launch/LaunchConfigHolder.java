/*
 * Holds the process-wide launch configuration in static fields: a default made once when the class
 * loads and an optional override. getConfig prefers the override, so setConfig(null) or
 * clearConfig brings the default back.
 */
package com.meituan.android.yoda.config.launch;

import android.support.annotation.Nullable;

import com.meituan.android.yoda.LaunchDefaults;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LaunchConfigHolder {
    /** patch code start */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** patch code end */
    private static LaunchConfig defaultConfig;
    private static LaunchConfig overrideConfig;

    static {
        // Built once at class load; neither setConfig nor clearConfig ever replaces it.
        defaultConfig = LaunchDefaults.createLaunchConfig();
    }

    public static LaunchConfig getConfig() {
        return overrideConfig != null ? overrideConfig : defaultConfig;
    }

    /**
     * 覆盖启动配置
     *
     * @param config 自定义配置项
     */
    public static void setConfig(@Nullable LaunchConfig config) {
        /** patch code start */
        Object[] objArr = {config};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a Robust redirect supports this call it replaces the body, and the current override
        // is left as it was.
        if (PatchProxy.isSupport(objArr, null, redirect, true, "88b8cff7dc021c11606d9235e7e8da1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, redirect, true, "88b8cff7dc021c11606d9235e7e8da1c");
        } else {
            /** patch code end */
            clearConfig();
            overrideConfig = config;
        }
    }

    public static void clearConfig() {
        overrideConfig = null;
    }
}
