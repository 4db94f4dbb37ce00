/*
 * Receives a SelectionCallback result and hands it, as a String, to
 * MerchantTradeNumberFragment.applyBehaviorInput together with the fragment bound at construction.
 * A Robust patch redirect may take over either the factory or the callback before the default body
 * runs.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BehaviorInputListener implements SelectionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MerchantTradeNumberFragment fragment;

    public BehaviorInputListener(MerchantTradeNumberFragment merchantTradeNumberFragment) {
        this.fragment = merchantTradeNumberFragment;
    }

    /**
     * With a supporting redirect, the listener comes from the redirect's static dispatch, which
     * uses a null target, instead of from the constructor below.
     */
    public static SelectionCallback create(MerchantTradeNumberFragment merchantTradeNumberFragment) {
        Object[] args = {merchantTradeNumberFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "e205710dfc9313c3c07bb4c079f598ef", 4611686018427387904L)) {
            return (SelectionCallback) PatchProxy.accessDispatch(args, null, redirect, true,
                    "e205710dfc9313c3c07bb4c079f598ef");
        }
        return new BehaviorInputListener(merchantTradeNumberFragment);
    }

    @Override // com.meituan.android.yoda.interfaces.SelectionCallback
    public void onResult(Object obj) {
        Object[] args = {obj};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4cb9c1243442e6d1a75f50f3fd53fe52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4cb9c1243442e6d1a75f50f3fd53fe52");
            return;
        }
        // The cast throws ClassCastException if the callback delivers anything but a String. A
        // null result passes the cast unchanged.
        MerchantTradeNumberFragment.applyBehaviorInput(this.fragment, (String) obj);
    }
}
