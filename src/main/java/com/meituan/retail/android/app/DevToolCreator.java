/*
 * Startup creator whose attach registers the dev tool receivers on the application through
 * DevToolHelper.registerReceivers, but only when AppDelegate reports the feature as enabled.
 */
package com.meituan.retail.android.app;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.common.android.pandora.AbsCreator;
import com.meituan.retail.common.android.pandora.PandoraApplication;
import com.meituan.retail.common.android.utils.DevToolHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DevToolCreator extends AbsCreator {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "dev tool";
    }

    @Override
    public void attach(@NonNull PandoraApplication application) {
        Object[] args = {application};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "92b4e02229973d3e69d27a8ff0686630", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "92b4e02229973d3e69d27a8ff0686630");
            return;
        }
        // The feature check runs on every attach; when it is off, attach registers nothing and has
        // no other effect.
        if (AppDelegate.isFeatureEnabled()) {
            DevToolHelper.registerReceivers(application);
        }
    }
}
