/*
 * Opens the page of stores where a coupon can be used. It passes on the raw coupon_pois value of a
 * route uri and an optional numeric type. A missing or empty coupon_pois ends the jump before type
 * is read.
 */
package com.meituan.retail.c.android.trade.function.router.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.c.android.trade.other.coupon.mine.CouponAvailableStoreActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CouponAvailableStoreAction extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CouponAvailableStoreAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99b10aebc23da88fc3c763bc340f30ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99b10aebc23da88fc3c763bc340f30ff", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(final Context context, final Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "1ae5291d271265d271a19e7f29e71096", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "1ae5291d271265d271a19e7f29e71096", new Class[]{Context.class, Uri.class}, Void.TYPE);
            return;
        }
        String poiIdList = uri.getQueryParameter("coupon_pois");
        // coupon_pois is passed on as the raw string, not split or parsed; for example
        // "?coupon_pois=12,34&type=2" starts the page with "12,34" and 2.
        if (TextUtils.isEmpty(poiIdList)) {
            return;
        }
        // Does nothing when a type value is present but not numeric.
        int type;
        try {
            // An absent type becomes -1, so "?coupon_pois=12" starts the page with type -1.
            type = uri.getQueryParameter("type") != null ? Integer.parseInt(uri.getQueryParameter("type")) : -1;
        } catch (NumberFormatException e) {
            return;
        }
        CouponAvailableStoreActivity.start(context, poiIdList, type);
    }
}
