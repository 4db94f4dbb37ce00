package com.meituan.retail.c.android.trade.order.detail;

import com.meituan.retail.c.android.trade.model.order.OrderInfo2;

/** Hears each load of the order the detail page shows. */
public interface OrderInfoListener {
    void onOrderInfoLoaded(OrderInfo2 orderInfo);
}
