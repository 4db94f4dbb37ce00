package com.meituan.retail.c.android.trade.order.common;

import android.app.Activity;

import com.meituan.retail.c.android.trade.order.detail.OrderDetailActivity;

/** Opens the order screens. */
public class OrderNavigator {

    /** The order's detail page. */
    public static void openOrder(Activity activity, long orderId) {
        android.content.Intent intent = new android.content.Intent(activity, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }
}
