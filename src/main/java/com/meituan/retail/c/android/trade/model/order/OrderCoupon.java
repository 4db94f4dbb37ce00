/*
 * Subclasses UserCouponItem without adding fields or behaviour, giving order code a coupon type of
 * its own.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.meituan.retail.c.android.model.coupon.UserCouponItem;
import com.meituan.robust.ChangeQuickRedirect;

public class OrderCoupon extends UserCouponItem {

    public static ChangeQuickRedirect changeQuickRedirect;
}
