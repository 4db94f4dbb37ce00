/*
 * Sends log lines and caught throwables through one static front. info, debug, error and warning
 * forward to android.util.Log only while the shared enabled flag is set. report hands a throwable
 * to whichever IMTGuardReporter setReporter last installed. Both the flag and the reporter are
 * static, so every caller shares them. The static block, the constructor and every method first
 * ask PatchProxy.isSupport whether a replacement is registered on changeQuickRedirect. When one
 * is, accessDispatch runs it and the body below is skipped.
 */
package com.meituan.android.common.utils;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTGuardLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gates the four Log methods. It is assigned only in the static block, so without a redirect
     * it stays true.
     */
    private static boolean enabled;
    /**
     * Single sink for report. Null means that throwables passed to report are dropped.
     */
    private static IMTGuardReporter reporter;

    static {
        // If the static block is redirected, neither assignment below runs, so enabled keeps
        // Java's default false unless the dispatched code sets it.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6980234c7f2ecd58b55d2ab72c96e327", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6980234c7f2ecd58b55d2ab72c96e327", new Class[0], Void.TYPE);
        } else {
            enabled = true;
            reporter = null;
        }
    }

    /**
     * Holds no state, because every member is static.
     */
    public MTGuardLog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "272538867ab11f254e515e6bba9bc6ef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "272538867ab11f254e515e6bba9bc6ef", new Class[0], Void.TYPE);
        }
    }

    /**
     * Replaces the one shared reporter for all callers. Passing null turns reporting off.
     */
    public static void setReporter(IMTGuardReporter reporter) {
        if (PatchProxy.isSupport(new Object[]{reporter}, null, changeQuickRedirect, true, "6c2df42c79253e6b72b3952c594dea31", 4611686018427387904L, new Class[]{IMTGuardReporter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reporter}, null, changeQuickRedirect, true, "6c2df42c79253e6b72b3952c594dea31", new Class[]{IMTGuardReporter.class}, Void.TYPE);
            return;
        }
        MTGuardLog.reporter = reporter;
    }

    public static void report(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "85e428c9b6a7504908df976c6758a532", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "85e428c9b6a7504908df976c6758a532", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        // Until setReporter installs a sink, report does nothing.
        if( reporter != null) {
            // Any Throwable from the reporter, Errors included, is caught and printed here, so a
            // failing sink never propagates back into the reporting caller.
            try {
                reporter.report(throwable);
            }catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each level method maps to its Log call: info to Log.i, debug to Log.d, error to Log.e and
     * warning to Log.w. None of them writes while enabled is false.
     */
    public static void info(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, "e49fc5eb002f9c1b3e41e12c38929786", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, true, "e49fc5eb002f9c1b3e41e12c38929786", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        if (enabled) {
            Log.i(tag, msg);
        }
    }
    public static void debug(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, "4ac49e52fc19211030cd82f86741ec21", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, true, "4ac49e52fc19211030cd82f86741ec21", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        if (enabled) {
            Log.d(tag, msg);
        }
    }
    public static void error(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, "1134e91b1ac0c258b8029e08432e6029", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, true, "1134e91b1ac0c258b8029e08432e6029", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        if (enabled) {
            Log.e(tag, msg);
        }
    }
    public static void warning(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, "b81da9fe43f5254f067ade6994988d72", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, true, "b81da9fe43f5254f067ade6994988d72", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        if (enabled) {
            Log.w(tag, msg);
        }
    }
}
