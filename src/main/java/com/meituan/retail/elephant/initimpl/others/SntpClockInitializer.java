/*
 * Start-up task named "sntp clock" whose only work is ServerTime.init with the Application, unless
 * PatchProxy takes the call over.
 */
package com.meituan.retail.elephant.initimpl.others;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.android.time.ServerTime;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SntpClockInitializer extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initialize(@NonNull Application application) {
        Object[] objArr = new Object[]{application};
        ChangeQuickRedirect changeQuickRedirect = SntpClockInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3ea4fe502e886e16bbe2aee5a6cf82ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3ea4fe502e886e16bbe2aee5a6cf82ff");
        } else {
            // No result or exception is handled here; whatever ServerTime does with the
            // Application happens inside this call, on the caller's thread.
            ServerTime.init(application);
        }
    }

    @Override
    public String getName() {
        return "sntp clock";
    }
}
