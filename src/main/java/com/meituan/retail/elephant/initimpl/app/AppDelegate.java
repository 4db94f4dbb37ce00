/*
 * Startup task that wires up the core app layer: it hands the application context, a new AppInfo
 * and an empty AppConfig to the core AppDelegate's init, and then starts lifecycle handling with
 * that delegate's feature flag. isFeatureEnabled is read only after the core init has run.
 */
package com.meituan.retail.elephant.initimpl.app;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.common.lifecycle.LifecycleInitializer;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppDelegate extends InitTask {

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void initialize(@NonNull Application application) {
        // If PatchProxy reports a patch for this method, the patch runs in its place and the body
        // is skipped.
        if (PatchProxy.isSupport(new Object[]{application}, this, patchRedirect, false, "f55a2f6bde7ce50c2fd8bbdff37260b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, patchRedirect, false, "f55a2f6bde7ce50c2fd8bbdff37260b2");
            return;
        }
        // The core delegate is fully qualified because this class has the same simple name,
        // AppDelegate.
        com.meituan.retail.c.android.AppDelegate.init(application.getApplicationContext(), new AppInfo(), new AppConfig());
        LifecycleInitializer.init(application, com.meituan.retail.c.android.AppDelegate.isFeatureEnabled());
    }

    @Override
    public String getName() {
        return "app delegate";
    }
}
