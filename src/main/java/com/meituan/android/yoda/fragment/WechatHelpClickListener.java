/*
 * Sends a view click to MerchantTradeNumberFragment.onWechatHelpClick with the fragment bound at
 * construction and the clicked view. Its factory and click handler check a Robust patch redirect
 * before doing their default work.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WechatHelpClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MerchantTradeNumberFragment fragment;

    public WechatHelpClickListener(MerchantTradeNumberFragment merchantTradeNumberFragment) {
        this.fragment = merchantTradeNumberFragment;
    }

    /**
     * With a supporting redirect, the returned listener is whatever the redirect supplies, which
     * need not be this class.
     */
    public static View.OnClickListener create(MerchantTradeNumberFragment merchantTradeNumberFragment) {
        Object[] args = {merchantTradeNumberFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "cd85ed9162c43aaa01e5199eb1abeded", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(args, null, redirect, true,
                    "cd85ed9162c43aaa01e5199eb1abeded");
        }
        return new WechatHelpClickListener(merchantTradeNumberFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a649524b844391e65a2d513acd484298", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a649524b844391e65a2d513acd484298");
            return;
        }
        // Reached only when no redirect took the click, so a patched handler fully replaces this
        // forwarding.
        MerchantTradeNumberFragment.onWechatHelpClick(this.fragment, view);
    }
}
