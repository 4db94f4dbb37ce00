/*
 * Writes metrics log lines to the Android log only when MetricsConfig.isDebug() is true; otherwise
 * each method does nothing after its patch check. Each method first asks PatchProxy, through the
 * shared logRedirect field, whether to dispatch the call elsewhere, and runs its own body only
 * when it does not. The varargs variants join their arguments into one message with joinArgs,
 * while the Throwable variants hand the message and throwable straight to Log.
 */
package com.meituan.metrics.util;

import android.util.Log;

import com.meituan.metrics.MetricsConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MetricsLog {
    public static ChangeQuickRedirect logRedirect;

    public static void info(String str, Object... objArr) {
        Object[] objArr2 = {str, objArr};
        ChangeQuickRedirect changeQuickRedirect = logRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect, true, "61698b4d911a0f396c3df8e4e4114089", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect, true, "61698b4d911a0f396c3df8e4e4114089");
        } else if (MetricsConfig.isDebug()) {
            Log.i(str, joinArgs(objArr));
        }
    }

    /**
     * Java picks this fixed-arity overload over the varargs info when it is called with a String
     * and a Throwable, so the stack trace is logged instead of being joined as text.
     */
    public static void info(String str, String str2, Throwable th) {
        Object[] objArr = {str, str2, th};
        ChangeQuickRedirect changeQuickRedirect = logRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "9b2f88a48c7c34d128567ceda2520684", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "9b2f88a48c7c34d128567ceda2520684");
        } else if (MetricsConfig.isDebug()) {
            Log.i(str, str2, th);
        }
    }

    public static void error(String str, Object... objArr) {
        Object[] objArr2 = {str, objArr};
        ChangeQuickRedirect changeQuickRedirect = logRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect, true, "f8ceb2d8f4ff9b849aa24adf0d3aec6d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect, true, "f8ceb2d8f4ff9b849aa24adf0d3aec6d");
        } else if (MetricsConfig.isDebug()) {
            Log.e(str, joinArgs(objArr));
        }
    }

    public static void error(String str, String str2, Throwable th) {
        Object[] objArr = {str, str2, th};
        ChangeQuickRedirect changeQuickRedirect = logRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4637fadcb8fa9e51c49abfd139d986d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4637fadcb8fa9e51c49abfd139d986d7");
        } else if (MetricsConfig.isDebug()) {
            Log.e(str, str2, th);
        }
    }

    /**
     * A call with only a message resolves here rather than to the varargs info, and it logs at
     * debug level under the fixed "Metrics" tag, not at info level.
     */
    public static void info(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = logRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2b2c457fa750229b1e343858bc17e3ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2b2c457fa750229b1e343858bc17e3ad");
        } else {
            debug("Metrics", str);
        }
    }

    /**
     * Used by info(String) as well as directly, and gated by the same debug flag as the other
     * levels.
     */
    public static void debug(String str, Object... objArr) {
        Object[] objArr2 = {str, objArr};
        ChangeQuickRedirect changeQuickRedirect = logRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect, true, "3dc6f28b87e2e1d9015556cfa2e99d42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect, true, "3dc6f28b87e2e1d9015556cfa2e99d42");
        } else if (MetricsConfig.isDebug()) {
            Log.d(str, joinArgs(objArr));
        }
    }

    /**
     * Appends each argument followed by one space and writes "null" for null entries; for ("a",
     * null, 3) the result is "a null 3 ", with a trailing space.
     */
    private static String joinArgs(Object... objArr) {
        Object[] objArr2 = {objArr};
        ChangeQuickRedirect changeQuickRedirect = logRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect, true, "b50dd9f12df1ee8cdab25a4f0f9de637", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect, true, "b50dd9f12df1ee8cdab25a4f0f9de637");
        }
        StringBuilder sb = new StringBuilder();
        for (Object obj : objArr) {
            if (obj != null) {
                sb.append(obj);
            } else {
                sb.append("null");
            }
            sb.append(" ");
        }
        return sb.toString();
    }
}
