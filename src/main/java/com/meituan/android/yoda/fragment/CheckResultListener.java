/*
 * Receives a SelectionCallback result and passes it, cast to Boolean, to
 * MerchantTradeNumberFragment.applyCheckResult along with the fragment bound at construction. A
 * Robust patch redirect gets first refusal on both the factory and the callback.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckResultListener implements SelectionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set once, so every result delivered to this callback goes to the same fragment.
     */
    private final MerchantTradeNumberFragment fragment;

    public CheckResultListener(MerchantTradeNumberFragment merchantTradeNumberFragment) {
        this.fragment = merchantTradeNumberFragment;
    }

    public static SelectionCallback create(MerchantTradeNumberFragment merchantTradeNumberFragment) {
        Object[] args = {merchantTradeNumberFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "e5088d0b9f802c64a50ed9958fc20118", 4611686018427387904L)) {
            return (SelectionCallback) PatchProxy.accessDispatch(args, null, redirect, true,
                    "e5088d0b9f802c64a50ed9958fc20118");
        }
        return new CheckResultListener(merchantTradeNumberFragment);
    }

    @Override // com.meituan.android.yoda.interfaces.SelectionCallback
    public void onResult(Object obj) {
        Object[] args = {obj};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "465718a5ae5bc427451dc3e13b96e7db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "465718a5ae5bc427451dc3e13b96e7db");
            return;
        }
        // A non-Boolean result fails here with ClassCastException. A null result gets through the
        // cast itself.
        MerchantTradeNumberFragment.applyCheckResult(this.fragment, (Boolean) obj);
    }
}
