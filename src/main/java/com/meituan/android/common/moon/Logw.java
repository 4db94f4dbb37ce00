/*
 * Wraps android.util.Log so that a message is written only when two checks agree: the static
 * isDebug flag and Log.isLoggable for the tag at the call's level. Every method returns what the
 * matching Log call returns, or -1 when the message is suppressed, so a caller can tell a dropped
 * message apart. isDebug starts false in the static initializer, so nothing is written until some
 * code sets it to true. The isLoggable check runs first on every call, even while isDebug is off.
 */
package com.meituan.android.common.moon;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Logw {
    public static final String TAG = "MOON";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and mutable, so any code may switch logging on at run time; the next call on a thread
     * that sees the write uses the new value.
     */
    public static boolean isDebug;

    static {
        // Same redirect check as in every method here; if it accepts, isDebug keeps the Java
        // default for a static boolean, which is also false.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6366f348d04035125ed9323f93c8a376", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6366f348d04035125ed9323f93c8a376", new Class[0], Void.TYPE);
        } else {
            isDebug = false;
        }
    }

    /**
     * The constructor has no body beyond the redirect check, since every other member is static.
     */
    public Logw() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "040f0685463522f44f1e5614a3406cf7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "040f0685463522f44f1e5614a3406cf7", new Class[0], Void.TYPE);
        }
    }

    /**
     * Level 2 is Log.VERBOSE; by default Log.isLoggable only passes INFO and above, so v also
     * needs the tag's level lowered through a system property before it prints.
     */
    public static int v(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, "9eeecc89f853ee528b4f51b8190bfcad", 4611686018427387904L, new Class[]{String.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, true, "9eeecc89f853ee528b4f51b8190bfcad", new Class[]{String.class, String.class}, Integer.TYPE)).intValue();
        }
        if (isLoggable(tag, 2) && isDebug) {
            return Log.v(tag, msg);
        }
        return -1;
    }

    /**
     * Same rule as the two-argument v, with tr handed to Log.v so its stack trace is appended.
     */
    public static int v(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "93670fc9e92a4bbd978bbec1940e61fb", 4611686018427387904L, new Class[]{String.class, String.class, Throwable.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "93670fc9e92a4bbd978bbec1940e61fb", new Class[]{String.class, String.class, Throwable.class}, Integer.TYPE)).intValue();
        }
        if (isLoggable(tag, 2) && isDebug) {
            return Log.v(tag, msg, tr);
        }
        return -1;
    }

    /**
     * Level 3 is Log.DEBUG; returns -1 unless the tag has been set to DEBUG or lower and isDebug
     * is true.
     */
    public static int d(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, "09e21ae09cd048e4a300c730d2e6c5df", 4611686018427387904L, new Class[]{String.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, true, "09e21ae09cd048e4a300c730d2e6c5df", new Class[]{String.class, String.class}, Integer.TYPE)).intValue();
        }
        if (isLoggable(tag, 3) && isDebug) {
            return Log.d(tag, msg);
        }
        return -1;
    }

    /**
     * Three-argument form of d; tr is dropped along with the message whenever either check fails.
     */
    public static int d(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "8b385cd78b7bd39744b69c8fb26c9953", 4611686018427387904L, new Class[]{String.class, String.class, Throwable.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "8b385cd78b7bd39744b69c8fb26c9953", new Class[]{String.class, String.class, Throwable.class}, Integer.TYPE)).intValue();
        }
        if (isLoggable(tag, 3) && isDebug) {
            return Log.d(tag, msg, tr);
        }
        return -1;
    }

    /**
     * Level 4 is Log.INFO, the lowest level isLoggable accepts by default, so isDebug alone
     * usually decides whether i prints.
     */
    public static int i(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, "7763d3276b6f859a83d2015bc48bf536", 4611686018427387904L, new Class[]{String.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, true, "7763d3276b6f859a83d2015bc48bf536", new Class[]{String.class, String.class}, Integer.TYPE)).intValue();
        }
        if (isLoggable(tag, 4) && isDebug) {
            return Log.i(tag, msg);
        }
        return -1;
    }

    /**
     * Same checks as i(tag, msg), passing tr on to Log.i.
     */
    public static int i(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "d484b10536c09247088ef2461f0662e1", 4611686018427387904L, new Class[]{String.class, String.class, Throwable.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "d484b10536c09247088ef2461f0662e1", new Class[]{String.class, String.class, Throwable.class}, Integer.TYPE)).intValue();
        }
        if (isLoggable(tag, 4) && isDebug) {
            return Log.i(tag, msg, tr);
        }
        return -1;
    }

    /**
     * Level 5 is Log.WARN; for example, with isDebug false, w("MOON", "x") returns -1 without
     * writing anything.
     */
    public static int w(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, "f1fdbbcc7b2fa499e95620faaf9b0d16", 4611686018427387904L, new Class[]{String.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, true, "f1fdbbcc7b2fa499e95620faaf9b0d16", new Class[]{String.class, String.class}, Integer.TYPE)).intValue();
        }
        if (isLoggable(tag, 5) && isDebug) {
            return Log.w(tag, msg);
        }
        return -1;
    }

    /**
     * Same checks as w(tag, msg), passing tr on to Log.w.
     */
    public static int w(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "74824ba2de3c69676f482aeb4bf3462c", 4611686018427387904L, new Class[]{String.class, String.class, Throwable.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "74824ba2de3c69676f482aeb4bf3462c", new Class[]{String.class, String.class, Throwable.class}, Integer.TYPE)).intValue();
        }
        if (isLoggable(tag, 5) && isDebug) {
            return Log.w(tag, msg, tr);
        }
        return -1;
    }

    /**
     * Level 6 is Log.ERROR; even errors are dropped while isDebug is false, so error output
     * through this class is off by default.
     */
    public static int e(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, "958a333b7fc13b0dfa40bd2fbc5158af", 4611686018427387904L, new Class[]{String.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, true, "958a333b7fc13b0dfa40bd2fbc5158af", new Class[]{String.class, String.class}, Integer.TYPE)).intValue();
        }
        if (isLoggable(tag, 6) && isDebug) {
            return Log.e(tag, msg);
        }
        return -1;
    }

    /**
     * Same checks as e(tag, msg), passing tr on to Log.e.
     */
    public static int e(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "fa8be0674eb8c5e33ff62950f99d0c53", 4611686018427387904L, new Class[]{String.class, String.class, Throwable.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "fa8be0674eb8c5e33ff62950f99d0c53", new Class[]{String.class, String.class, Throwable.class}, Integer.TYPE)).intValue();
        }
        if (isLoggable(tag, 6) && isDebug) {
            return Log.e(tag, msg, tr);
        }
        return -1;
    }

    /**
     * level is one of the android.util.Log priority constants 2 through 6 used above.
     * Log.isLoggable throws IllegalArgumentException for tags longer than 23 characters on older
     * Android releases, and the catch turns that into suppression rather than a crash at the call
     * site.
     */
    private static boolean isLoggable(String tag, int level) {
        if (PatchProxy.isSupport(new Object[]{tag, new Integer(level)}, null, changeQuickRedirect, true, "293cf6eee38237dd8e4971638387463c", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{tag, new Integer(level)}, null, changeQuickRedirect, true, "293cf6eee38237dd8e4971638387463c", new Class[]{String.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        try {
            return Log.isLoggable(tag, level);
        } catch (Exception e) {
            return false;
        }
    }
}
