/*
 * Writes debug messages only when LuaJavaAPI.isDebug is set. print sends "tag::msg" to standard
 * output, while debug also needs Android to report the tag loggable at DEBUG level before calling
 * Log.d. Each method first defers to a PatchProxy replacement when one is registered on
 * changeQuickRedirect.
 */
package com.meituan.android.common.moon;

import android.util.Log;

import com.meituan.android.common.moon.luajava.LuaJavaAPI;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MoonLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void print(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "51b8cd71f95ba3eee230d0be1e4ed224", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "51b8cd71f95ba3eee230d0be1e4ed224");
        } else if (LuaJavaAPI.isDebug) {
            System.out.println(tag + "::" + msg);
        }
    }

    public static int debug(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "09e21ae09cd048e4a300c730d2e6c5df", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "09e21ae09cd048e4a300c730d2e6c5df")).intValue();
        } else if (!isLoggable(tag, 3) || !LuaJavaAPI.isDebug) {
            return -1;
        } else {
            return Log.d(tag, msg);
        }
    }

    private static boolean isLoggable(String tag, int level) {
        Object[] objArr = {tag, new Integer(level)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "293cf6eee38237dd8e4971638387463c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "293cf6eee38237dd8e4971638387463c")).booleanValue();
        }
        // Any exception from Log.isLoggable counts as not loggable, so debug returns -1 rather
        // than failing.
        try {
            return Log.isLoggable(tag, level);
        } catch (Exception e) {
            return false;
        }
    }
}
