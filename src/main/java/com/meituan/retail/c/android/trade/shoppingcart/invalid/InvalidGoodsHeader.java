package com.meituan.retail.c.android.trade.shoppingcart.invalid;

import com.meituan.retail.c.android.trade.model.shoppingcart.CartItem;

import java.util.List;

/** The header of the goods that can't be bought now. */
public class InvalidGoodsHeader {
    public final List<CartItem> goodsList;

    public InvalidGoodsHeader(List<CartItem> goodsList) {
        this.goodsList = goodsList;
    }
}
