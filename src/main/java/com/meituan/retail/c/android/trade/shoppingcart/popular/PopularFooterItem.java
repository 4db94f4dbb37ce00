package com.meituan.retail.c.android.trade.shoppingcart.popular;

/** The end of the popular goods. */
public class PopularFooterItem {
}
