package com.meituan.retail.c.android.trade.order.preview;

/** The coupon the online order gives, as the offline preview shows it. */
public class GiftCouponItem extends GiftItem {
    public GiftCouponItem(PreviewItemContext context) {
        super(context);
    }
}
