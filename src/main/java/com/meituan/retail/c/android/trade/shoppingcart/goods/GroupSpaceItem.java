package com.meituan.retail.c.android.trade.shoppingcart.goods;

/** The space between two groups of the cart. */
public class GroupSpaceItem {
}
