/*
 * Holds process-wide debug flags and a helper that turns a message into a RuntimeException only
 * while debug is true.
 */
package com.meituan.mmp.lib;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Also read by ActivityUpdateCallback to decide whether update failures show a toast.
     */
    public static boolean debug;

    public static boolean verbose;

    /**
     * debug 模式下直接抛出异常
     *
     * @param msg
     */
    public static final void failIfDebug(String msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "2a71cea58423eaec840445daf279031f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "2a71cea58423eaec840445daf279031f");
        } else if (debug) {
            throw new RuntimeException(msg);
        }
    }
}
