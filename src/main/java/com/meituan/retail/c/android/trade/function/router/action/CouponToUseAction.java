/*
 * Opens the page for using one coupon from a route uri. The uri has to carry both coupon_id and
 * coupon_user_id as long values. Any missing, empty or unparsable parameter ends the jump without
 * opening anything.
 */
package com.meituan.retail.c.android.trade.function.router.action;

import android.content.Context;
import android.net.Uri;

import com.meituan.retail.c.android.trade.other.coupon.mine.CouponToUseActivity;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * delegate to 使用券
 */
public class CouponToUseAction extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CouponToUseAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "362078782ef3b22edc36ee7135478573", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "362078782ef3b22edc36ee7135478573", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(final Context context, final Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "556ca0ae84d0cf00a07fb2ecdef0c7d8", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "556ca0ae84d0cf00a07fb2ecdef0c7d8", new Class[]{Context.class, Uri.class}, Void.TYPE);
            return;
        }
        String couponId = uri.getQueryParameter("coupon_id");
        String couponUserId = uri.getQueryParameter("coupon_user_id");

        // The empty checks come first, so a missing parameter never reaches parseLong.
        if (StringUtils.isEmpty(couponId) || StringUtils.isEmpty(couponUserId)) {
            return;
        }

        long couponID = -1;
        long couponUserID = -1;
        // Any parse exception is swallowed and leaves -1 in whichever value was not yet parsed;
        // for example coupon_id=7 with coupon_user_id=x gives couponID 7 and couponUserID -1.
        try {
            couponID = Long.parseLong(uri.getQueryParameter("coupon_id"));
            couponUserID = Long.parseLong(uri.getQueryParameter("coupon_user_id"));
        } catch (Exception e) {
        }
        // -1 marks a failed parse, so a uri that literally carries -1 for either id is dropped
        // too; other values, including 0 and other negatives, go through.
        if (couponID == -1 || couponUserID == -1) {
            return;
        }
        CouponToUseActivity.launch(context, couponID, couponUserID);
    }
}
