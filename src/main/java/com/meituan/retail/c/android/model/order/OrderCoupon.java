/*
 * A coupon on an order that reuses UserCouponItem and adds no field beyond its own
 * changeQuickRedirect.
 */
package com.meituan.retail.c.android.model.order;

import com.meituan.retail.c.android.model.user.UserCouponItem;
import com.meituan.robust.ChangeQuickRedirect;

public class OrderCoupon extends UserCouponItem {

    public static ChangeQuickRedirect changeQuickRedirect;
}
