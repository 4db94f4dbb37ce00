package com.meituan.retail.c.android.trade.order.preview;

import com.meituan.retail.c.android.trade.model.UserSelectCouponList;

/** The coupons a preview offers (selection) and the text of the coupon row. */
public class CouponState {
    public final UserSelectCouponList selection;

    public CouponState(UserSelectCouponList selection) {
        this.selection = selection;
    }

    /** The coupon row's text: the applied coupon's saving or why none applies; null with no coupons. */
    public String getSelection() {
        return selection == null ? null : selection.couponLabel;
    }
}
