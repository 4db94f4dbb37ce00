/*
 * Shows a not-in-sale-time popup carrying the uri's sellTime text. handleUri reads the sellTime
 * query parameter and logs it. If the value is empty, the activity finishes. Otherwise the value
 * goes in a Bundle passed to RetailPopupActivity.start with the type "TYPE_NOT_IN_SALE_TIME".
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupActivity;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectSellingTimeActivity extends BaseRedirectActivity {
    /**
     * Set in the static block below from the class's simple name; it stays null if the static
     * dispatch is taken.
     */
    public static String TAG;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs in the static initializer, so null is passed as the target and true as the static
        // flag.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "69db52aad3b99bf6ea4cb912122d6d2f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "69db52aad3b99bf6ea4cb912122d6d2f", new Class[0], Void.TYPE);
        } else {
            TAG = RedirectSellingTimeActivity.class.getSimpleName();
        }
    }

    public RedirectSellingTimeActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18e5e9b647a01a5efcb24f90bf80e095", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18e5e9b647a01a5efcb24f90bf80e095", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "3140ea5cd054275e1d6aeb21d6fcb69c", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "3140ea5cd054275e1d6aeb21d6fcb69c", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        String sellingTime = uri.getQueryParameter("sellTime");
        Logger2.debugFormat(TAG, "sellTime = " + sellingTime, new Object[0]);
        // With no sellTime there is nothing to show, so the activity ends instead of opening an
        // empty popup.
        if (TextUtils.isEmpty(sellingTime)) {
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        // Example: ?sellTime=9:00-21:00 puts "9:00-21:00" under extra_content in the bundle handed
        // to the popup.
        bundle.putString("extra_content", sellingTime);
        RetailPopupActivity.start(this, "TYPE_NOT_IN_SALE_TIME", bundle);
    }
}
