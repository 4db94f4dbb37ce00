/*
 * Hosts the withdrawal list screen by letting the base fragment activity ask createFragment for
 * its content. Both methods first offer the call to the patch redirect and otherwise fall back to
 * the default behaviour.
 */
package com.meituan.android.wallet.withdrawlist;

import android.os.Bundle;

import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.fragment.PayBaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WithdrawalListActivity extends PayBaseFragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle bundle) {
        // If the redirect handles this call, this code does not call super.onCreate.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 5076)) {
            PatchProxy.accessDispatchVoid(new Object[]{bundle}, this, changeQuickRedirect, false, 5076);
        } else {
            super.onCreate(bundle);
        }
    }

    @Override
    public PayBaseFragment createFragment() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5077)) {
            return (PayBaseFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5077);
        } else {
            // A fresh fragment is built on each call; no instance is cached here.
            return new WithdrawListFragment();
        }

    }


}
