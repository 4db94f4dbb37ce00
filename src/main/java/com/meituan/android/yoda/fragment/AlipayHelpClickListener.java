/*
 * Turns a view click into a call to MerchantTradeNumberFragment.onAlipayHelpClick, passing the
 * fragment bound at construction and the clicked view. The factory and the click handler each
 * offer the call to a Robust patch redirect first, and run their own body only when the redirect
 * does not take it.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AlipayHelpClickListener implements View.OnClickListener {
    /**
     * Static, so every instance shares one redirect. Each method copies it to a local so that the
     * support check and the dispatch use the same redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MerchantTradeNumberFragment fragment;

    public AlipayHelpClickListener(MerchantTradeNumberFragment merchantTradeNumberFragment) {
        this.fragment = merchantTradeNumberFragment;
    }

    public static View.OnClickListener create(MerchantTradeNumberFragment merchantTradeNumberFragment) {
        Object[] args = {merchantTradeNumberFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "75ae16f6bba0cfe1e23a3ff40e4759b3", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(args, null, redirect, true,
                    "75ae16f6bba0cfe1e23a3ff40e4759b3");
        }
        return new AlipayHelpClickListener(merchantTradeNumberFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the redirect takes the click, the fragment handler below is not called.
        if (PatchProxy.isSupport(args, this, redirect, false, "01029c2a56d78f2381f7de5241036092", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "01029c2a56d78f2381f7de5241036092");
            return;
        }
        MerchantTradeNumberFragment.onAlipayHelpClick(this.fragment, view);
    }
}
