/*
 * Startup task named "robust" that hands the Application to RobustHelper.init. Like the other
 * tasks, it first checks the static patchRedirect and returns early if a patch is dispatched in
 * its place.
 */
package com.meituan.retail.elephant.initimpl.hotfix;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HotfixDelegate extends InitTask {

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void initialize(@NonNull Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, patchRedirect, false, "b4853f533d292f454ae7f27ac2c41a3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, patchRedirect, false, "b4853f533d292f454ae7f27ac2c41a3c");
            return;
        }
        RobustHelper.init(application);
    }

    @Override
    public String getName() {
        return "robust";
    }
}
