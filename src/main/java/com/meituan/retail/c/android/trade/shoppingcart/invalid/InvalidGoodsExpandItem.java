package com.meituan.retail.c.android.trade.shoppingcart.invalid;

import com.meituan.retail.c.android.trade.model.shoppingcart.CartItem;

import java.util.List;

/** The row that shows or folds the invalid goods after the first. */
public class InvalidGoodsExpandItem {
    /** The invalid goods after the first, which shows always. */
    public final List<CartItem> goodsList;
    public String backgroundColor;
    public boolean expanded;

    public InvalidGoodsExpandItem(List<CartItem> goodsList) {
        this.goodsList = goodsList;
    }
}
