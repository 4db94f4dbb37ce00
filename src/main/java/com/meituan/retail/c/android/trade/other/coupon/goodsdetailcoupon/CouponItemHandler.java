package com.meituan.retail.c.android.trade.other.coupon.goodsdetailcoupon;

import android.view.View;

import com.meituan.retail.c.android.adapter.AdapterItem;

/** What the coupon rows share: the page's click listener and the listener of a row's change. */
public class CouponItemHandler {
    public View.OnClickListener clickListener;
    public AdapterItem.OnItemChangedListener itemChangedListener;
}
