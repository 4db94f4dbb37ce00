package com.meituan.retail.c.android.trade.shoppingcart.goods;

/** A line under a goods of the cart. */
public class GoodsSubItem {
    public final String text;

    public GoodsSubItem(String text) {
        this.text = text;
    }
}
