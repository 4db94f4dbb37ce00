/*
 * Passes database errors to the tracer. Each error and its release flag go to reportError, where
 * release becomes the new enabled state. So onError(e, false) turns tracing off and shuts the
 * controller down before the error is reported.
 */
package com.meituan.android.common.holmes.trace;

import com.meituan.android.common.holmes.db.TraceDBManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TraceErrorListener implements TraceDBManager.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HolmesTracer tracer;

    @Override
    public void onError(Throwable e, boolean release) {
        Object[] args = {e, new Byte(release ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9a74230e952e0354969bb98b07ebfea3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9a74230e952e0354969bb98b07ebfea3");
            return;
        }
        tracer.reportError(e, release);
    }
}
