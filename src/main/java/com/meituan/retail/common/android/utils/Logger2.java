/*
 * Static logging front end over android.util.Log, gated by two shared settings: the enabled flag
 * and a minimum level compared against the Log priority constants. Error, warn and the throwable
 * form of debug need enabled set and logLevel no higher than their priority. debugFormat and info
 * check only enabled. info(tag, msg) and error(tag, msg, tr) pass the message to Logan.a before
 * any check, so that call happens even when logcat output is off. Each method returns the Log
 * call's value, or 0 when suppressed.
 */
package com.meituan.retail.common.android.utils;

import android.os.Looper;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public final class Logger2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The default of 8 is above Log.ERROR, so the level-checked methods print nothing until
     * setLogLevel lowers it. For example, setLogLevel(Log.WARN) lets warn and error through but
     * still blocks debug(tag, msg, tr), since 5 > 3.
     */
    private static int logLevel = 8;
    /**
     * Off by default; every method that writes to logcat returns 0 until setEnabled(true) is
     * called.
     */
    private static boolean enabled = false;


    public static void setEnabled(boolean enabled) {
        Logger2.enabled = enabled;
    }

    public static int debugFormat(String tag, String msg, Object... args) {
        // When PatchProxy supports a redirect, accessDispatch handles the call and its Integer
        // result is returned instead of logging.
        if (PatchProxy.isSupport(new Object[]{tag, msg, args},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, msg, args},
                    null, changeQuickRedirect, true, "")).intValue();
        }
        if (!enabled)
            return 0;

        // Formats only when arguments are given, using Locale.US so numbers print the same in
        // every device locale. With no arguments, msg is logged as is, so a literal % in it is not
        // parsed.
        return args.length == 0 ? Log.d(tag, msg) : Log.d(tag, String.format(Locale.US, msg, args));
    }

    public static int debug(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, tr},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, msg, tr},
                    null, changeQuickRedirect, true, "")).intValue();
        }
        if (logLevel > Log.DEBUG || !enabled)
            return 0;

        return Log.d(tag, msg, tr);
    }

    public static int info(String tag, String msg, Object... args) {
        // Null or empty args log msg unformatted; otherwise String.format uses the default locale,
        // unlike debugFormat.
        return info(tag, args == null || args.length == 0 ? msg : String.format(msg, args));
    }

    public static int info(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, msg},
                    null, changeQuickRedirect, true, "")).intValue();
        }
        // Runs before the enabled check, so msg reaches Logan.a whether or not logcat output is
        // on; the tag is not passed along.
        com.dianping.networklog.Logan.a(msg, 3, new String[]{});
        if (!enabled)
            return 0;

        return Log.i(tag, msg);
    }

    public static int warn(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, msg},
                    null, changeQuickRedirect, true, "")).intValue();
        }
        if (logLevel > Log.WARN || !enabled)
            return 0;
        return Log.w(tag, msg);
    }

    public static int warn(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, tr},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, msg, tr},
                    null, changeQuickRedirect, true, "")).intValue();
        }
        if (logLevel > Log.WARN || !enabled)
            return 0;

        return Log.w(tag, msg, tr);
    }


    public static int warn(String tag, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tag, tr},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, tr},
                    null, changeQuickRedirect, true, "")).intValue();
        }
        if (logLevel > Log.WARN || !enabled)
            return 0;

        return Log.w(tag, tr);
    }

    public static int error(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, msg},
                    null, changeQuickRedirect, true, "")).intValue();
        }
        if (logLevel > Log.ERROR || !enabled)
            return 0;

        return Log.e(tag, msg);
    }

    public static int error(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, tr},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, msg, tr},
                    null, changeQuickRedirect, true, "")).intValue();
        }
        // As in info, the message goes to Logan.a before the level and enabled checks, so this
        // call happens even when Log.e is skipped.
        com.dianping.networklog.Logan.a(msg, 3, new String[]{});
        if (logLevel > Log.ERROR || !enabled)
            return 0;

        return Log.e(tag, msg, tr);
    }

    public static void setLogLevel(int logLevel) {
        Logger2.logLevel = logLevel;
    }

    public static String threadInfo() {
        if (PatchProxy.isSupport(new Object[0],
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("uiThread:");
        // True only on the main thread; a thread with no Looper gets null from myLooper and
        // reports false.
        sb.append(Looper.getMainLooper() == Looper.myLooper());
        sb.append(", threadId:");
        sb.append(Thread.currentThread().getId());
        sb.append(", name:");
        // Appends Thread.toString(), which includes the thread's name, priority and group.
        sb.append(Thread.currentThread());
        return sb.toString();
    }

}
