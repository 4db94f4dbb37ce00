/*
 * Startup entry that stores the Application and debug flag in AppContext and registers the shared
 * ForegroundTracker for activity callbacks. Call it before MetricsInitializer.init or
 * CrashReportHelper.initCrashReporter, because both read the stored Application.
 */
package com.meituan.retail.common.lifecycle;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LifecycleInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Application application, boolean isDebug) {
        if (PatchProxy.isSupport(new Object[]{application, new Byte(isDebug ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application, new Byte(isDebug ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "");
            return;
        }
        AppContext.setApplication(application);
        // The debug flag becomes AppContext's enabled flag, which MetricsInitializer later passes
        // on.
        AppContext.setEnabled(isDebug);
        // Only lifecycle events after this call are counted, so the tracker's counts start from
        // zero.
        application.registerActivityLifecycleCallbacks(ForegroundTracker.getInstance());
    }
}
