/*
 * Click listener bound to one CouponActivity and its coupon; it forwards each click to
 * CouponActivity.onCouponClick, which reports events and closes the dialog.
 */
package com.meituan.retail.c.android.ui.popupwindow;

import android.view.View;

import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 优惠券点击事件
 */
public final class CouponClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final CouponActivity activity;
    private final UserCoupon coupon;

    public CouponClickListener(CouponActivity activity, UserCoupon coupon) {
        this.activity = activity;
        this.coupon = coupon;
    }

    /**
     * Factory used by showCoupon; it builds a new listener on each call unless PatchProxy supplies
     * the result.
     */
    public static View.OnClickListener create(CouponActivity activity, UserCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{activity, coupon}, null, changeQuickRedirect, true, "4ee65a033bfa02a7c488c0eba29ffa95", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity, coupon}, null, changeQuickRedirect, true, "4ee65a033bfa02a7c488c0eba29ffa95");
        }
        return new CouponClickListener(activity, coupon);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9aa34e7710cde749063191ac91377ca7", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9aa34e7710cde749063191ac91377ca7");
            return;
        }
        // The fragment is passed explicitly because onCouponClick is static and reads the
        // fragment's redeem-code flag and calls its dismiss.
        CouponActivity.onCouponClick(activity, coupon, view);
    }

}
