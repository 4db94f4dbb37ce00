/*
 * Start-up task named "shake" that passes the Application to the ShakeDetector singleton's init,
 * unless PatchProxy takes the call over.
 */
package com.meituan.retail.elephant.initimpl.others;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.android.app.ShakeDetector;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShakeInitializer extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initialize(@NonNull Application application) {
        Object[] objArr = new Object[]{application};
        ChangeQuickRedirect changeQuickRedirect = ShakeInitializer.changeQuickRedirect;
        // When isSupport returns true, accessDispatch runs in place of the body and ShakeDetector
        // is not initialized by this task.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "39e0268b820ddb012fe17488d9663e23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "39e0268b820ddb012fe17488d9663e23");
        } else {
            ShakeDetector.getInstance().init(application);
        }
    }

    @Override
    public String getName() {
        return "shake";
    }
}
