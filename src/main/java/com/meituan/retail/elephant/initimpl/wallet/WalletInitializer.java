/*
 * Runs the wallet and pay setup as an init task named "wallet": initialize passes the Application
 * on to PayConfigInitializer.initPay, and getName reports the fixed name.
 */
package com.meituan.retail.elephant.initimpl.wallet;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WalletInitializer extends InitTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initialize(@NonNull Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "586d1489af1683d11e8e45a7b2be9af8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "586d1489af1683d11e8e45a7b2be9af8");
            return;
        }
        // The Application becomes the context captured by the pay provider, so the provider never
        // holds an activity.
        PayConfigInitializer.initPay(application);
    }

    @Override
    public String getName() {
        return "wallet";
    }
}
