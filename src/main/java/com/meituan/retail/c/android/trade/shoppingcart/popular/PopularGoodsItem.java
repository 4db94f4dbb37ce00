package com.meituan.retail.c.android.trade.shoppingcart.popular;

import com.meituan.retail.c.android.model.goods.GoodsItem;

/** A popular goods of the store, two a row under the cart. */
public class PopularGoodsItem {
    public final GoodsItem goods;
    public String strategy;
    public int index;
    public boolean needBottomMargin;

    public PopularGoodsItem(GoodsItem goods) {
        this.goods = goods;
    }
}
