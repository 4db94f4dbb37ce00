/*
 * Activity with a hidden action bar and a translucent background that hosts a FlashPaySmsFragment,
 * which it supplies through the createFragment hook of PayBaseFragmentActivity.
 */
package com.meituan.android.cashier.activity;

import android.os.Bundle;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.fragment.FlashPaySmsFragment;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTCFlashPaySMSVerifyActivity extends PayBaseFragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MTCFlashPaySMSVerifyActivity() {
        // Each method first asks PatchProxy whether a redirect is registered on
        // changeQuickRedirect for it. If one is, accessDispatch runs that redirect instead of the
        // body. The constructor body is empty, so both paths end the same.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4cd78a63a7536ff699dff6c9c403cfc2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4cd78a63a7536ff699dff6c9c403cfc2", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "935b01127baf1d2da1603db941b9b598", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "935b01127baf1d2da1603db941b9b598", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // After super.onCreate, the action bar is hidden and the window background is set to the
        // cashier__translucent drawable, so the screen shows no title bar.
        getSupportActionBar().hide();
        getWindow().setBackgroundDrawableResource(R.drawable.cashier__translucent);
    }

    @Override
    public PayBaseFragment createFragment() {
        // Without a redirect, each call builds a new FlashPaySmsFragment with no arguments set.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18a55faa197cf2011d5e0cbf323b7313", 4611686018427387904L, new Class[0], PayBaseFragment.class) ? (PayBaseFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18a55faa197cf2011d5e0cbf323b7313", new Class[0], PayBaseFragment.class) : new FlashPaySmsFragment();
    }
}
