/*
 * Startup task that sets up the retail account manager either fully, with an AccountParamProvider,
 * or in its library-only form, chosen by a flag fixed at construction.
 */
package com.meituan.retail.elephant.initimpl.account;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountInit extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * InitTaskRegistry passes mainProcess here, so only the main process gets the full setup.
     */
    private boolean fullInit;

    public AccountInit(boolean fullInit) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fullInit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2110d8d8602711381545b8244c62462f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullInit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2110d8d8602711381545b8244c62462f");
            return;
        }
        this.fullInit = fullInit;
    }

    @Override
    public String getName() {
        // Fixed name for this task; it does not vary with fullInit.
        return "account";
    }

    @Override
    public void initialize(@NonNull Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "46df5751a82d10c26e25ac87b03e977f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "46df5751a82d10c26e25ac87b03e977f");
        } else if (fullInit) {
            RetailAccountManager.getInstance().init(application, new AccountParamProvider());
        } else {
            // Without the flag only initOnLibrary runs and no parameter provider is given.
            RetailAccountManager.getInstance().initOnLibrary(application);
        }
    }
}
