/*
 * A Runnable that calls MerchantTradeNumberFragment.applySubmitPayOrder for the fragment given at
 * construction. The factory and run each let a Robust patch redirect handle the call first and
 * skip the default body when it does.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubmitPayOrderRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A strong final reference, so the runnable keeps the fragment reachable for as long as the
     * runnable itself is held.
     */
    private final MerchantTradeNumberFragment fragment;

    public SubmitPayOrderRunnable(MerchantTradeNumberFragment merchantTradeNumberFragment) {
        this.fragment = merchantTradeNumberFragment;
    }

    public static Runnable create(MerchantTradeNumberFragment merchantTradeNumberFragment) {
        Object[] args = {merchantTradeNumberFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "218e9b5b2d02ee711b0d0d9b82fcf70e", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(args, null, redirect, true, "218e9b5b2d02ee711b0d0d9b82fcf70e");
        }
        return new SubmitPayOrderRunnable(merchantTradeNumberFragment);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f3d3068793016cf2fa21d2ac7dbbc4cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f3d3068793016cf2fa21d2ac7dbbc4cb");
            return;
        }
        // The fragment is passed explicitly because the target is a static method. The runnable
        // adds no arguments of its own.
        MerchantTradeNumberFragment.applySubmitPayOrder(this.fragment);
    }
}
