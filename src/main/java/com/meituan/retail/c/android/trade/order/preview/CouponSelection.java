package com.meituan.retail.c.android.trade.order.preview;

import com.meituan.retail.c.android.trade.model.UserSelectCouponList;

/** The coupons a preview offers and the one it applied. */
public class CouponSelection {
    public final UserSelectCouponList couponData;

    public CouponSelection(UserSelectCouponList couponData) {
        this.couponData = couponData;
    }

    /** The text of the coupon row (the applied coupon's saving or why none applies); null with no coupons. */
    public String getCouponData() {
        return couponData == null ? null : couponData.couponLabel;
    }
}
