package com.meituan.retail.c.android.trade.order.common;

import com.meituan.retail.c.android.trade.order.pickcode.ImageCallback;

/**
 * The code image of an order (its verification code after an offline payment), while the page is
 * in front: each resume asks the backend for the order's state anew.
 */
public class ImageRequest2 extends com.meituan.retail.c.android.trade.order.pickcode.ImageRequest2 {
    private final long orderId;

    public ImageRequest2(long orderId, ImageCallback callback) {
        super(orderId, callback);
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void resume() {
        start();
    }

    public void pause() {
        stop();
    }
}
