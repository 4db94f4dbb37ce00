/*
 * Wraps one account-change listener so that a call to a() through the com.dianping.titans.js.c.b
 * interface removes that listener from JsbPerformer.
 */
package com.meituan.retail.elephant.web;

import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class c implements com.dianping.titans.js.c.b {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The listener to remove, fixed at construction.
     */
    private final IAccountManager.OnAccountChangedListener arg$1;

    public c(IAccountManager.OnAccountChangedListener onAccountChangedListener) {
        this.arg$1 = onAccountChangedListener;
    }

    /**
     * Static factory that returns a new wrapper on each call, even for the same listener.
     */
    public static com.dianping.titans.js.c.b a(IAccountManager.OnAccountChangedListener onAccountChangedListener) {
        Object[] objArr = {onAccountChangedListener};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4cef9f76d3b07c671a10ab28d9f99fdd", 4611686018427387904L)) {
            return (com.dianping.titans.js.c.b) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4cef9f76d3b07c671a10ab28d9f99fdd");
        }
        return new c(onAccountChangedListener);
    }

    /**
     * Each call asks JsbPerformer to remove the captured listener, and nothing here stops it from
     * being called more than once.
     */
    @Override
    public void a() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a3fba5d9f37394eb09e0accc81b08547", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a3fba5d9f37394eb09e0accc81b08547");
        } else {
            JsbPerformer.removeAccountListener(this.arg$1);
        }
    }
}
