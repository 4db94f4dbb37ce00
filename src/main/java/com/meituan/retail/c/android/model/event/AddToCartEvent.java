/*
 * Event object carrying the View that an add-to-cart action started from.
 */
package com.meituan.retail.c.android.model.event;

import android.view.View;

/**
 * 加入购物车的事件，携带源View
 */
public class AddToCartEvent {
    public View srcView;

    public AddToCartEvent(View srcView) {
        this.srcView = srcView;
    }
}
