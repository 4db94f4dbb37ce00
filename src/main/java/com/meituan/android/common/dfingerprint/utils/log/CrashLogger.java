/*
 * Reports caught throwables. logError prints the stack trace, hands the throwable to the
 * ErrorListener if one is set, then writes a one-line summary to WTLog under the "dfpcrash" tag.
 * Null throwables are ignored.
 */
package com.meituan.android.common.dfingerprint.utils.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CrashLogger {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static boolean enabled = true;
    private static ErrorListener listener;

    private static void notifyListener(Throwable th) {
        Object[] objArr = new Object[1];
        objArr[0] = th;
        ChangeQuickRedirect changeQuickRedirect = CrashLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4ecd3e3a6e90d522999eb0d4fe45d26b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4ecd3e3a6e90d522999eb0d4fe45d26b");
        } else if (listener != null) {
            try {
                listener.onError(th);
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
    }

    public static void logError(Throwable th) {
        Object[] objArr = new Object[1];
        objArr[0] = th;
        ChangeQuickRedirect changeQuickRedirect = CrashLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8373975698d26fb485d38bc08ffaa3eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8373975698d26fb485d38bc08ffaa3eb");
            return;
        }
        if (th == null) {
            return;
        }
        th.printStackTrace();
        notifyListener(th);
        // The summary uses only the top stack frame's class name and line number plus the
        // localized message, for example "[-] Error : com.example.Foo(42): timeout".
        WTLog.log("dfpcrash", "[-] Error : " + th.getStackTrace()[0].getClassName() + "(" + th.getStackTrace()[0].getLineNumber() + "): " + th.getLocalizedMessage());
    }
}
