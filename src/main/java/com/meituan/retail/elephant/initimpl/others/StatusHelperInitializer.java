/*
 * Start-up task named "status helper" that registers the ApplicationStatusHelper singleton as the
 * Application's activity lifecycle callback, so that it hears activity lifecycle events from then
 * on.
 */
package com.meituan.retail.elephant.initimpl.others;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.android.app.ApplicationStatusHelper;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatusHelperInitializer extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initialize(@NonNull Application application) {
        Object[] objArr = new Object[]{application};
        ChangeQuickRedirect changeQuickRedirect = StatusHelperInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b83754ca74afa3e390d8310648c44eb7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b83754ca74afa3e390d8310648c44eb7");
        } else {
            // The helper is only notified of lifecycle events that happen after this registration;
            // events from activities that already passed those stages are not replayed.
            application.registerActivityLifecycleCallbacks(ApplicationStatusHelper.getInstance());
        }
    }

    @Override
    public String getName() {
        return "status helper";
    }
}
