package com.meituan.retail.c.android.trade.shoppingcart.popular;

/** The header over the store's popular goods under the cart. */
public class PopularHeaderItem {
}
