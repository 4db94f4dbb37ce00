/*
 * Cash ticket list screen whose only own work is building a WalletCashTicketListPresenter in
 * createPresenter, while onCreate simply defers to PayBaseFragmentActivity. Both methods hand the
 * call to PatchProxy instead when a redirect is installed and accepts it.
 */
package com.meituan.android.wallet.cashticket;

import android.os.Bundle;

import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.presenter.BasePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WalletCashTicketListActivity extends PayBaseFragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WalletCashTicketListActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 710)) {
            super.onCreate(savedInstanceState);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 710);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // Unless redirected, each call builds a new presenter instead of reusing one.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 711)?(BasePresenter)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 711):new WalletCashTicketListPresenter();
    }
}
