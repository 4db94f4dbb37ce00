/*
 * Thin wrappers over android.util.Log that print only when ExceptionMonitor.DEBUG is true and
 * otherwise drop the message. Each static method first offers the call to PatchProxy, which can
 * replace its body.
 */
package com.meituan.snare;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SnareLog {
    public static ChangeQuickRedirect patchRedirect;

    public static void info(String tag, String info) {
        if (PatchProxy.isSupport(new Object[]{tag, info}, null, patchRedirect, true, "c2239a07afa480e8576e4d644081be6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, info}, null, patchRedirect, true, "c2239a07afa480e8576e4d644081be6b");
            return;
        } else if (!ExceptionMonitor.DEBUG) {
            return;
        }
        Log.i(tag, info);
    }

    public static void error(String tag, String error) {
        if (PatchProxy.isSupport(new Object[]{tag, error}, null, patchRedirect, true, "dde33b8fbe7763193c3eea47f9f883a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, error}, null, patchRedirect, true, "dde33b8fbe7763193c3eea47f9f883a5");
            return;
        } else if (!ExceptionMonitor.DEBUG) {
            return;
        }
        Log.e(tag, error);
    }

    /**
     * Passes the throwable to Log.e so that its stack trace is printed after the message.
     */
    public static void errorWithCause(String tag, String error, Throwable cause) {
        if (PatchProxy.isSupport(new Object[]{tag, error, cause}, null, patchRedirect, true, "29ae8077c2876f905ef69b6255d7768d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, error, cause}, null, patchRedirect, true, "29ae8077c2876f905ef69b6255d7768d");
            return;
        } else if (!ExceptionMonitor.DEBUG) {
            return;
        }
        Log.e(tag, error, cause);
    }
}
