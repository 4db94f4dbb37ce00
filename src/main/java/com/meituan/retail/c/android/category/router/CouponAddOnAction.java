/*
 * Router action that opens CouponAddOnActivity only when coupon_id and coupon_user_id are both
 * present in the URI and consist only of digits. Otherwise it does nothing.
 */
package com.meituan.retail.c.android.category.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.c.android.category.components.addon.CouponAddOnActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 优惠券加价购
 *
 * coupon_id 优惠券id
 */
public class CouponAddOnAction extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CouponAddOnAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "858c7bbc047a4d99c74070f79bf142d2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "858c7bbc047a4d99c74070f79bf142d2", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "3932b18a50eecc23847aaff0a81a88d7", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "3932b18a50eecc23847aaff0a81a88d7", new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else {
            String couponId = uri.getQueryParameter("coupon_id");
            String couponUserId = uri.getQueryParameter("coupon_user_id");
            // Each value is tested for emptiness before isDigitsOnly, since a missing parameter
            // comes back as null and "" passes isDigitsOnly. Example:
            // coupon_id=12&coupon_user_id=34 starts the activity with 12L and 34L. Dropping
            // coupon_user_id, or giving it as 3x4, means no launch.
            if (!TextUtils.isEmpty(couponId) && !TextUtils.isEmpty(couponUserId) && TextUtils.isDigitsOnly(couponId) && TextUtils.isDigitsOnly(couponUserId)) {
                CouponAddOnActivity.start(context, Long.parseLong(couponId), Long.parseLong(couponUserId));
            }
        }
    }
}
