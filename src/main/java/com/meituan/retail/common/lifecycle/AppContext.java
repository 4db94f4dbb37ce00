/*
 * Holds the process-wide Application and an enabled flag in volatile statics, so a value written
 * on one thread is visible to other threads; until set they read as null and false.
 */
package com.meituan.retail.common.lifecycle;

import android.app.Application;

public class AppContext {
    private static volatile Application application;
    private static volatile boolean enabled;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
