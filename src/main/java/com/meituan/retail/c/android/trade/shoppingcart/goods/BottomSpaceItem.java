package com.meituan.retail.c.android.trade.shoppingcart.goods;

/** The space at the cart list's end, above the pay bar. */
public class BottomSpaceItem {
}
