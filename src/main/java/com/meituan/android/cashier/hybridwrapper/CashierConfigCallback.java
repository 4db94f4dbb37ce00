/*
 * Forwards config-change notifications to HybridCashierInit. create builds a listener that holds
 * one init object and a context. Each onConfigChanged call passes them, with the token, to
 * HybridCashierInit.initOnce, which does the one-time setup. Both methods first let PatchProxy
 * dispatch the call instead when a redirect is installed.
 */
package com.meituan.android.cashier.hybridwrapper;

import android.content.Context;

import com.meituan.android.hybridcashier.config.ConfigChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CashierConfigCallback implements ConfigChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    private final HybridCashierInit hybridCashierInit;

    public CashierConfigCallback(HybridCashierInit hybridCashierInit, Context context) {
        this.hybridCashierInit = hybridCashierInit;
        this.context = context;
    }

    public static ConfigChangeListener create(HybridCashierInit hybridCashierInit, Context context) {
        Object[] args = {hybridCashierInit, context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // This is a static method, so PatchProxy gets null as the target and true as the static
        // flag. When a redirect applies, its returned object becomes the listener and no
        // constructor runs.
        if (PatchProxy.isSupport(args, null, redirect, true, "5d972adc3d2d7b15a720046a36cf5bd0", 4611686018427387904L)) {
            return (ConfigChangeListener) PatchProxy.accessDispatch(args, null, redirect, true, "5d972adc3d2d7b15a720046a36cf5bd0");
        }
        return new CashierConfigCallback(hybridCashierInit, context);
    }

    @Override
    public void onConfigChanged(String token) {
        Object[] args = {token};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b9da0852c6e187a6fb2f972daaefb274", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b9da0852c6e187a6fb2f972daaefb274");
            return;
        }
        // Every notification is forwarded here. Skipping repeats is left to the sdkInitialized
        // check inside initOnce.
        HybridCashierInit.initOnce(this.hybridCashierInit, this.context, token);
    }
}
