package com.meituan.retail.c.android.model.event;

/**
 * The cart holds a new quantity of a goods.
 */
public class CartUpdateEvent {
    public final long skuId;
    public final String quantity;

    public CartUpdateEvent(long skuId, String quantity) {
        this.skuId = skuId;
        this.quantity = quantity;
    }
}
